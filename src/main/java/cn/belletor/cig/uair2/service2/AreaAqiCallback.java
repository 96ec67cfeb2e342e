/*
 * Fetches the current area AQI through the owning AqiService's areaAqiDao, keyed by the single id
 * it receives.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.entity.GetAreaCurrentAQIEntity;

import java.util.HashMap;

import net.iaf.framework.b.e;
import net.iaf.framework.exception.NetworkException;

class AreaAqiCallback implements e<String, GetAreaCurrentAQIEntity> {

    final AqiService owner;

    AreaAqiCallback(AqiService serviceObj) {
        owner = serviceObj;
    }
    
    @Override
    public GetAreaCurrentAQIEntity a(String... params)
            throws NetworkException {
        HashMap<String, String> getContentParams = new HashMap<String, String>();
        // The id arrives as area_id from getAreaCurrentAqi but is sent under cityId; any extra
        // params are ignored.
        getContentParams.put("cityId", params[0]);

        GetAreaCurrentAQIEntity lifeIndexEntity = (GetAreaCurrentAQIEntity) owner.areaAqiDao.fetch(getContentParams,
                true);
        return lifeIndexEntity;
    }
}
