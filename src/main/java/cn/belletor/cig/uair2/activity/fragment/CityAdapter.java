/*
 * Backs the city picker list: row 0 is a fixed auto-locate entry, and rows 1..n show the
 * fragment's mHeatCityList shifted by one. Tapping row 0 starts a fresh location request, and its
 * fix goes to a MyLocationListener stored on the fragment. Tapping a city writes the selection
 * into the fragment's fields, closes the picker, clears the map and reloads heat data.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.HeatMapCityEntity;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

class CityAdapter extends BaseAdapter {

    /**
     * Shared with the click listeners, which read and write its selection fields and views.
     */
    final AirMapFragment fragment;

    private LayoutInflater inflater;

    /**
     * Kept so that a second tap on row 0 can stop the previous client before a new one is made.
     */
    LocationClient mLocClient;

    public CityAdapter(AirMapFragment airMapFragment) {
        this.fragment = airMapFragment;
        inflater = fragment.getActivity().getLayoutInflater();
    }

    @Override
    public int getCount() {
        // One extra row for the auto-locate entry, so an empty city list still yields one row.
        return fragment.mHeatCityList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entity; rows read mHeatCityList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder cityAdapterHolder = null;
        // Views are looked up once per inflated row and reused through the tag when the list
        // recycles a row.
        if (convertView == null) {
            cityAdapterHolder = new CityHolder(this);
            convertView = inflater.inflate(
                    R.layout.heat_map_city_item,
                    null);
            cityAdapterHolder.txt_cityname = (TextView) convertView
                    .findViewById(R.id.txt_cityname);
            cityAdapterHolder.img_cityicon = (ImageView) convertView
                    .findViewById(R.id.img_cityicon);
            convertView.setTag(cityAdapterHolder);
        } else {
            cityAdapterHolder = (CityHolder) convertView.getTag();
        }
        HeatMapCityEntity enity = null;
        // Position p maps to list index p - 1, e.g. row 3 shows mHeatCityList.get(2); row 0 leaves
        // the entity null.
        if (position != 0) {
            enity = fragment.mHeatCityList.get(position - 1);
        }

        if (position == 0) {
            cityAdapterHolder.txt_cityname
                    .setText("\u81ea\u52a8\u5b9a\u4f4d");
            cityAdapterHolder.img_cityicon
                    .setImageResource(R.drawable.icon_heat_map_location);
        } else {
            cityAdapterHolder.txt_cityname.setText(enity.getCityName());
            cityAdapterHolder.img_cityicon.setImageResource(enity
                    .getCityIcon());
        }

        // Copied into finals so the anonymous listener captures this row's entity and position; a
        // recycled row gets a new listener on each bind.
        final HeatMapCityEntity entity = enity;
        final int pos = position;
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This branch returns early, so the map is not cleared here; CityUpdateView clears
                // it later only if the located city differs from the selected one.
                if (pos == 0) {
                    // 位置信息
                    if (mLocClient != null) {
                        mLocClient.stop();
                    }
                    mLocClient = new LocationClient(
                            fragment.getActivity());
                    fragment.locationListener1 = new MyLocationListener(fragment);
                    mLocClient
                            .registerLocationListener(fragment.locationListener1);
                    LocationClientOption option = new LocationClientOption();
                    option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
                    // Asks for latitude and longitude in the bd09ll coordinate type.
                    option.setCoorType("bd09ll");
                    option.setOpenGps(true); // 打开gps
                    mLocClient.setLocOption(option);
                    mLocClient.start();
                    // start() comes before requestLocation(); the listener registered above
                    // receives the fix.
                    mLocClient.requestLocation();
                    return;
                } else {
                    // Stops any running playback before the selection fields change underneath it.
                    fragment.stopPlay();
                    fragment.mHeatSelectedCity = entity;
                    fragment.mHeatSelectedCityName = entity.getCityName();
                    fragment.mHeatSelectedAreaId = entity.getAreaId();
                    fragment.heat_layout_select_city
                            .setVisibility(View.GONE);
                    fragment.btn_heat_map_select_city
                            .setChecked(false);
                }
                // Drops the overlay and the cached current bitmap so that getHeatData rebuilds
                // them for the new area.
                fragment.mAirBaiduMap.clear();
                fragment.mHeatMapBitmapCurrent = null;
                fragment.getHeatData();
            }
        });
        return convertView;
    }
}
