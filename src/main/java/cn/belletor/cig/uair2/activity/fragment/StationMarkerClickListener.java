/*
 * Toggles a station marker between a compact AQI badge and an expanded label showing the station
 * name and AQI level. A key built from the marker's position looks up two things: the point data
 * in mStationDataMap and the expanded flag in mStationHashMap. Each click adds a new overlay in
 * the other form at the same position, then removes the clicked marker.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.HeatMapPointEntity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

class StationMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final AirMapFragment fragment;

    StationMarkerClickListener(AirMapFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MarkerOptions options;
        LatLng latLng = marker.getPosition();
        // The key is the two doubles' text joined together, so 39.9 and 116.4 give "39.9116.4".
        // Both maps must be filled with keys built the same way.
        String key = "" + latLng.latitude + latLng.longitude;
        HeatMapPointEntity entity = fragment.mStationDataMap.get(key);
        // A marker with no entry in the flag map is left unhandled, and false lets the click pass
        // on.
        if (fragment.mStationHashMap.get(key) == null) {
            return false;
        } else {
            // False means the marker is compact, so the expanded label is built. True collapses it
            // back to a badge.
            if (!fragment.mStationHashMap.get(key)) {
                View contentView = LayoutInflater.from(fragment.getActivity())
                        .inflate(R.layout.sitemap_item2, null);
                TextView station_name = (TextView) contentView
                        .findViewById(R.id.station_name);
                TextView aqi_des = (TextView) contentView.findViewById(R.id.aqi_des);
                contentView.setBackgroundResource(fragment.getBitmapAQIResid(entity.getAQI()));

                if(entity!=null){
                    String name = entity.getStationName();
                    int len=name.trim().length();
                    // A name longer than five characters after trimming is split after its fourth
                    // character. A seven-character name becomes four characters, a newline, then
                    // the other three.
                    if(len>5){
                        String name1 = name.substring(0,4);
                        String name2 = name.substring(4,len);
                        name1 += "\n";
                        name = name1+name2;
                        station_name.setText(name);
                    }else{
                        station_name.setText(entity.getStationName());
                    }
                    aqi_des.setText(fragment.getLevel(entity.getAQI()));
                }
                // Flagged as expanded before the new overlay is added, so the next click collapses
                // it.
                fragment.mStationHashMap.put(key, true);

                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromBitmap(AirMapFragment.getViewBitmap(contentView));
                options = new MarkerOptions().position(latLng).icon(bitmap);
                fragment.mAirBaiduMap.addOverlay(options);

            } else {
                fragment.mStationHashMap.put(key, false);

                View contentView = LayoutInflater.from(fragment.getActivity())
                        .inflate(R.layout.sitemap_item, null);
                TextView aqi = (TextView) contentView.findViewById(R.id.aqi);
                // An AQI of 0 is shown as "--".
                aqi.setText(entity.getAQI() == 0 ? "--" : "" + entity.getAQI());
                aqi.setBackgroundResource(fragment.getBitmapAQIResid(entity.getAQI()));
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromBitmap(AirMapFragment.getViewBitmap(contentView));
                options = new MarkerOptions().position(latLng).icon(bitmap);
                fragment.mAirBaiduMap.addOverlay(options);
            }
            // The clicked marker is removed after its replacement is added, so the new overlay
            // takes its place.
            marker.remove();

        }
        // Returning true consumes the click for station markers.
        return true;
    }
}
