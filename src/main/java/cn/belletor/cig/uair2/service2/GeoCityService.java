/*
 * Resolves a city from a location by passing a GeoCityCallback, which queries geoCityDao, to the
 * inherited a.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.HttpJsonDao;
import cn.belletor.cig.uair2.entity.GEO_CityEntity;

import net.iaf.framework.b.f;

public class GeoCityService extends net.iaf.framework.b.a_2 {

    HttpJsonDao<GEO_CityEntity> geoCityDao = new HttpJsonDao<GEO_CityEntity>(new GEO_CityEntity());

    /**
     * x becomes lon and y becomes lat in GeoCityCallback.
     */
    public void getCityInfoByLocation(f<GEO_CityEntity> callback, String x, String y) {
        // getCityInfoByLocation
        a("get_City_Info_By_Location", callback, new GeoCityCallback(this), new String[]{x, y});
    }
    
 

}
