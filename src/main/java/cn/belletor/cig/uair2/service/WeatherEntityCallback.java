/*
 * Receives weather results for UAirService and saves them. It then requests air-quality data for
 * matching coordinates, chaining to AirInfoCallback. Exceptions are ignored, so nothing is saved
 * on failure.
 */
package cn.belletor.cig.uair2.service;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;

import net.iaf.framework.exception.IException;

class WeatherEntityCallback extends net.iaf.framework.b.d {

    final UAirService airService;

    WeatherEntityCallback(UAirService uAirService) {
        airService = uAirService;
    }

    @Override
    public void onException(IException msg) {

    }

    @Override
    public void onPostExecute(Object result) {
        handleWeatherEntity((SWA_WeatherEntity) result);
    }

    public void handleWeatherEntity(SWA_WeatherEntity weatherEntity) {

        airService.saveWeatherEntity(weatherEntity);

        // Coordinates default to the forecast area's. This step needs a non-null result and a
        // non-empty stored city list.
        String lon = weatherEntity.getAreaInfo().getLongitude();// 经度
        String lat = weatherEntity.getAreaInfo().getLatitude();// 纬度
        String type = "gps";

        CityArea cityArea = CityAreaStore.getInstance().getCityAreas().get(0);
        boolean isLocation = cityArea.isLocateCity();
        // When the first stored city is the located one, the stored current position replaces the
        // forecast area's coordinates.
        if (isLocation) {
            lon = AppSettings.getCurrentLng();// 定位的经纬度
            lat = AppSettings.getCurrentLat();
        }
        // Latitude is passed before longitude, with the type fixed to "gps".
        airService.airInfoFetcher.getAirInfo(new AirInfoCallback(airService) , lat , lon , type);

    }
}
