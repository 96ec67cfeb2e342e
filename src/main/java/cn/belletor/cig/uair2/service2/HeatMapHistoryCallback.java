/*
 * Loads a city's heat-map AQI history for a time range from the owning AqiService and filters the
 * points of its first entry.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.entity.GetHeatMapCurrentAQI;
import cn.belletor.cig.uair2.entity.GetHeatMapHistoryAQI;

import java.util.HashMap;

import net.iaf.framework.b.e;
import net.iaf.framework.exception.DBException;
import net.iaf.framework.exception.NetworkException;

class HeatMapHistoryCallback  implements e<String, GetHeatMapHistoryAQI> {
    final AqiService owner;

    HeatMapHistoryCallback(AqiService serviceObj) {
        owner = serviceObj;
    }
    
    @Override
    public GetHeatMapHistoryAQI a(String... params) throws DBException, NetworkException {
        HashMap<String, String> getContentParams = new HashMap<String, String>();
        // Params arrive as city id, start time and end time, the same order in which
        // getHeatMapHistoryAqi builds them.
        getContentParams.put("cityId", params[0]);
        getContentParams.put("startTime", params[1]);
        getContentParams.put("endTime", params[2]);

        GetHeatMapHistoryAQI obj = (GetHeatMapHistoryAQI) owner.heatMapHistoryDao.loadEntity(getContentParams, true);
        // Only the first cityAQI entry has its points filtered; a null result or an empty list is
        // returned untouched.
        if (obj != null && !obj.getCityAQI().isEmpty()) {
        	((GetHeatMapCurrentAQI)obj.getCityAQI().get(0)).setPoints(owner.filterValidPoints(((GetHeatMapCurrentAQI)obj.getCityAQI().get(0)).getPoints()));
        }
        return obj;
    }

}
