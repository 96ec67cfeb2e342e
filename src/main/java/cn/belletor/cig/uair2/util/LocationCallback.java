/*
 * Listener methods for a location success, weather data received after locating, a database update
 * after locating, and a started/stopped state change.
 */
package cn.belletor.cig.uair2.util;

import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;

public interface LocationCallback {

    void onLocationSuccess();

    void onWeatherDataUpdateAfterLoc(AllWeatherAirInfo data);

    void onDbDataUpdateAfterLoc();

    void onRecorderStateChanged(boolean isStarted);

}
