/*
 * Loads a city's current heat-map AQI from the owning AqiService's heatMapCurrentDao and replaces
 * its points with the ones filterValidPoints keeps.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.entity.GetHeatMapCurrentAQI;

import java.util.HashMap;

import net.iaf.framework.b.e;
import net.iaf.framework.exception.DBException;
import net.iaf.framework.exception.NetworkException;

class HeatMapCurrentCallback implements e<String, GetHeatMapCurrentAQI> {
    final AqiService owner;

    HeatMapCurrentCallback(AqiService serviceObj) {
        owner = serviceObj;
    }
    
    @Override
    public GetHeatMapCurrentAQI a(String... params) throws DBException, NetworkException {
        HashMap<String, String> getContentParams = new HashMap<String, String>();
        getContentParams.put("cityId", params[0]);

        GetHeatMapCurrentAQI obj = (GetHeatMapCurrentAQI) owner.heatMapCurrentDao.loadEntity(getContentParams, true);
        // After this line no point has a bound at or below zero; the new list is empty, not null,
        // when none of the points pass.
        obj.setPoints(owner.filterValidPoints(obj.getPoints()));
        return obj;
    }
}
