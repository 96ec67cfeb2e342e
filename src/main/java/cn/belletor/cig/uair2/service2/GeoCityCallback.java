/*
 * Looks up the city for a coordinate pair through the owning GeoCityService's HTTP JSON DAO.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.entity.GEO_CityEntity;

import java.util.HashMap;

import net.iaf.framework.b.e;
import net.iaf.framework.exception.NetworkException;

class GeoCityCallback implements e<String, GEO_CityEntity> {

    final GeoCityService owner;

    GeoCityCallback(GeoCityService serviceObj) {
        owner = serviceObj;
    }
    
    @Override
    public GEO_CityEntity a(String... params)
            throws NetworkException {
        HashMap<String, String> getContentParams = new HashMap<String, String>();
        // params[0] is sent as lon and params[1] as lat, so callers must pass longitude first;
        // fewer than two params throws ArrayIndexOutOfBoundsException.
        getContentParams.put("lon", params[0]);
        getContentParams.put("lat", params[1]);
        
        GEO_CityEntity lifeIndexEntity = (GEO_CityEntity) owner.geoCityDao.fetch(getContentParams, true);
        return lifeIndexEntity;
    }
}
