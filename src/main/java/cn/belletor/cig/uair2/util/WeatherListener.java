/*
 * Callback for the weather request. It stores a non-null SWA_WeatherEntity on the
 * WeatherDataManager. In every outcome it then has the host update from its entity and request air
 * quality, passing along the refresh flag given at construction.
 */
package cn.belletor.cig.uair2.util;

import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;

import net.iaf.framework.exception.IException;
import net.iaf.framework.log.Logger;
import net.iaf.framework.task.TaskCallback;

class WeatherListener extends TaskCallback {
    final WeatherDataManager host;
    private boolean refresh = false;

    public WeatherListener(WeatherDataManager weatherDataManager, boolean isRefresh) {
        this.host = weatherDataManager;
        this.refresh = isRefresh;
    }

    public void handleWeather(SWA_WeatherEntity weatherEntity) {
        // A null result keeps the host's previous entity but still passes true as the second
        // argument. Only onException passes false.
        if (weatherEntity == null) {
            this.host.updateFromEntity();
            this.host.loadAirQuality(this.refresh, true);
            return;
        }
        this.host.weatherEntity = weatherEntity;
        Logger.e("getWeaterData success");
        this.host.updateFromEntity();
        this.host.loadAirQuality(this.refresh, true);
    }

    @Override
    public void onException(IException e) {
        e.printStackTrace();
        this.host.updateFromEntity();
        this.host.loadAirQuality(this.refresh, false);
    }

    @Override
    public void onPostExecute(Object weatherEntity) {
        handleWeather((SWA_WeatherEntity) weatherEntity);
    }
}
