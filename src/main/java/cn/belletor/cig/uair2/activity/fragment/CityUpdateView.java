/*
 * Receives the result of the geo lookup started by MyLocationListener and turns it into a map
 * selection. On success it stores the area id and fills the saved city name and address only if
 * they are empty. It then prefers a matching heat-map city from mCityController over the saved
 * values. The map is reloaded only when the resulting city name differs from the one already
 * selected, and both paths mark location as finished and record success or failure on the
 * fragment.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.GEO_CityEntity;

import net.iaf.framework.controller.UpdateViewCallback;
import net.iaf.framework.exception.IException;

class CityUpdateView extends UpdateViewCallback<GEO_CityEntity> {

    final AirMapFragment fragment;

    CityUpdateView(AirMapFragment aqi_FragmentMap) {
        this.fragment = aqi_FragmentMap;
    }

    @Override
    public void onException(IException e) {
        fragment.isLocationFinished = true;
        fragment.locationSuccess = false;
        e.printStackTrace();
        fragment.showMsgToast("定位失败");
    }

    @Override
    public void onPostExecute(GEO_CityEntity result) {
        // The lookup has produced a result, so the listener held on the fragment is removed from
        // locationUtil.
        fragment.locationUtil.unregisterListener(fragment.locationListener1);
        fragment.isLocationFinished = true;
        fragment.locationSuccess = true;
        // The area id is overwritten on every success, while the name and address below keep any
        // value already saved.
        AppSettings.setCurrentAreaId(result.getGeo().getId());
        if (TextUtils.isEmpty(AppSettings.getCurrentCityName())) {
            AppSettings.setCurrentCityName(result.getGeo().getCity());
        }
        if (TextUtils.isEmpty(AppSettings.getCurrentAddress())) {
            AppSettings.setCurrentAddress(result.getGeo().getCity());
        }
        fragment.mHeatSelectedCity = fragment.mCityController.getHeatMapCity(AppSettings.getCurrentCityName());

        String cityName = "";
        String cityID = "";
        // Null means the saved city has no heat-map entry, so the saved name and area id are used
        // instead.
        if (fragment.mHeatSelectedCity == null) {
            cityName = AppSettings.getCurrentCityName();
            cityID = AppSettings.getCurrentAreaId();
        } else {
            cityName = fragment.mHeatSelectedCity.getCityName();
            cityID = fragment.mHeatSelectedCity.getAreaId();
        }

        fragment.heat_layout_select_city.setVisibility(View.GONE);
        fragment.btn_heat_map_select_city.setChecked(false);

        // With the same name as the current selection, the picker closes but the map and playback
        // are left as they are.
        if (cityName.equals(fragment.mHeatSelectedCityName)) {
            return;
        } else {
            fragment.stopPlay();
            fragment.mHeatSelectedCityName = cityName;
            fragment.mHeatSelectedAreaId = cityID;
            fragment.mAirBaiduMap.clear();
            fragment.mHeatMapBitmapCurrent = null;
            fragment.getHeatData();
        }
    }
}
