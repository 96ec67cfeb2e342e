/*
 * Receives weather data, stores it on the recorder, has the recorder update its PM2.5 from it, and
 * forwards it to the recorder's listener when one is set.
 */
package cn.belletor.cig.uair2.util;

import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;

/**
 * 定位后天气数据更新时保存数据并通知监听者
 */
class WeatherUpdateForwarder implements WeatherDataListener {

    final FootmarkRecorder loader;

    WeatherUpdateForwarder(FootmarkRecorder loader) {
        this.loader = loader;
    }

    @Override
    public void onDataUpdate(AllWeatherAirInfo data) {
        loader.weatherInfo = data;
        loader.updatePm25(data);
        if (loader.listener != null) {
            loader.listener.onWeatherDataUpdateAfterLoc(data);
        }
    }


}
