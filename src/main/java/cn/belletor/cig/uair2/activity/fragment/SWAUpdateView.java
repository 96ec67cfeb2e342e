/*
 * Stores the weather result on the fragment and asks it to refresh its weather display. A failure
 * is printed and shown as an error toast instead.
 */
package cn.belletor.cig.uair2.activity.fragment;

import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;

import net.iaf.framework.controller.UpdateViewCallback;
import net.iaf.framework.exception.IException;

class SWAUpdateView extends UpdateViewCallback<SWA_WeatherEntity> {

    final AirMapFragment fragment;

    SWAUpdateView(AirMapFragment aqi_FragmentMap) {
        this.fragment = aqi_FragmentMap;
    }

    @Override
    public void onException(IException e) {
        e.printStackTrace();
        fragment.showErrorToast(e);
    }

    @Override
    public void onPostExecute(SWA_WeatherEntity result) {
        fragment.mHeatWeatherEntity = result;
        fragment.updateWeatherInfo();
    }
}
