/*
 * Hides the search layout whenever the map itself is tapped.
 */
package cn.belletor.cig.uair2.activity.fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final AirMapFragment fragment;

    MapClickListener(AirMapFragment fragment) {
        this.fragment=fragment;
    }

    /**
     * POI taps do nothing and return false.
     */
    public boolean onMapPoiClick(MapPoi mpi) {
        return false;
    }

    public void onMapClick(LatLng ll) {
        fragment.hideSearchlayout();
    }
}
