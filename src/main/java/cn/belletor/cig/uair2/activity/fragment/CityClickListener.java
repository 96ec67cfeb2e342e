/*
 * Handles a tap in the heat-map city list. It chooses the selected city, closes the picker, and
 * reloads heat data only when the chosen city name differs from the current one. Row 0 is the
 * location row. When location is enabled, tapping it starts a location request and returns,
 * leaving the rest to locationListener1.
 */
package cn.belletor.cig.uair2.activity.fragment;

import android.view.View;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.HeatMapCityEntity;

class CityClickListener implements View.OnClickListener {
    final CityAdapter adapter;
    final int position;
    final HeatMapCityEntity entity;

    CityClickListener(CityAdapter adapter, int position,HeatMapCityEntity entity) {
        this.adapter=adapter;
        this.position=position;
        this.entity=entity;
    }

    @Override
    public void onClick(View view) {
        // Row 0 with location on registers the listener, requests a location and returns early.
        // Nothing below runs in that case.
        if (position == 0) {
            if (AppSettings.isLocation()) {
                adapter.fragment.locationUtil.registerListener(adapter.fragment.locationListener1);
                adapter.fragment.locationUtil.requestLocation();
                return;
            } else {
                // With location off, a toast says the last saved place is shown. The city is then
                // looked up by the saved current city name.
                adapter.fragment.showMsgToast("您已关闭定位功能，仅显示最后一次保留的地点。如需更新，请修改您的设置!");
                adapter.fragment.mHeatSelectedCity = adapter.fragment.mCityController.getHeatMapCity(AppSettings.getCurrentCityName());
            }
        } else {
            adapter.fragment.mHeatSelectedCity = entity;
        }

        String strCityName;
        String areaId;
        // If no heat-map city was found, the saved current city name and area id are used instead.
        if (adapter.fragment.mHeatSelectedCity == null) {
            strCityName = AppSettings.getCurrentCityName();
            areaId = AppSettings.getCurrentAreaId();
        } else {
            strCityName = adapter.fragment.mHeatSelectedCity.getCityName();
            areaId = adapter.fragment.mHeatSelectedCity.getAreaId();
        }
        adapter.fragment.heat_layout_select_city.setVisibility(View.GONE);
        adapter.fragment.btn_heat_map_select_city.setChecked(false);
        // When the name matches the current selection, only the picker closes. Otherwise playback
        // stops, the new name and area are stored, and the map and cached bitmap are cleared so
        // the new data is drawn fresh.
        if (!strCityName.equals(adapter.fragment.mHeatSelectedCityName)) {
            adapter.fragment.stopPlay();
            adapter.fragment.mHeatSelectedCityName = strCityName;
            adapter.fragment.mHeatSelectedAreaId = areaId;
            adapter.fragment.mAirBaiduMap.clear();
            adapter.fragment.mHeatMapBitmapCurrent = null;
            adapter.fragment.getHeatData();
        }
    }
}
