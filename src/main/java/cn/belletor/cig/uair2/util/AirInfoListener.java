/*
 * Receives the result of an asynchronous air-quality task and reports it to the owning
 * WeatherDataManager. A non-null MSRA_AirInfo is stored on the host and reported with code 1. A
 * null result or an exception is reported with code 2, and the host's stored value is left as it
 * was.
 */
package cn.belletor.cig.uair2.util;

import cn.belletor.cig.uair2.entity.MSRA_AirInfo;

import net.iaf.framework.exception.IException;
import net.iaf.framework.log.Logger;
import net.iaf.framework.task.TaskCallback;

class AirInfoListener extends TaskCallback {
    final WeatherDataManager host;

    AirInfoListener(WeatherDataManager weatherDataManager) {
        this.host = weatherDataManager;
    }

    public void handleAirInfo(MSRA_AirInfo airPMInfo) {
        if (airPMInfo != null) {
            // Stored before dispatchResult(1) so that the host can read the new value while it
            // handles code 1.
            this.host.msraAirInfo = airPMInfo;
            Logger.debug("airInfo:%s", airPMInfo == null ? " " : airPMInfo.toString());
            this.host.dispatchResult(1);
            return;
        }
        this.host.dispatchResult(2);
    }

    @Override
    public void onException(IException e) {
        Logger.e("airInfo:excpetion");
        this.host.dispatchResult(2);
    }

    @Override
    public void onPostExecute(Object data) {
        handleAirInfo((MSRA_AirInfo) data);
    }
}
