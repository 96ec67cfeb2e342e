/*
 * Receives air-quality results for UAirService. A successful result is cast to MSRA_AirInfo and
 * merged into today's footmark entry through saveAirInfo. Exceptions are ignored, so a failed
 * request leaves the entry unchanged.
 */
package cn.belletor.cig.uair2.service;

import cn.belletor.cig.uair2.entity.MSRA_AirInfo;

import net.iaf.framework.exception.IException;

class AirInfoCallback extends net.iaf.framework.b.d {

    final UAirService airService;

    AirInfoCallback(UAirService uAirService) {
        airService = uAirService;
    }

    @Override
    public void onException(IException msg) {

    }

    @Override
    public void onPostExecute(Object result) {
        handleAirInfo((MSRA_AirInfo) result);
    }

    public void handleAirInfo(MSRA_AirInfo airInfo) {

        airService.saveAirInfo(airInfo);
    }
}
