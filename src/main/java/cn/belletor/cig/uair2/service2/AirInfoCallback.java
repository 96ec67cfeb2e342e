/*
 * Fetches air-quality data for one location over SOAP and stores the result in the owning
 * service's cache DAO.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.app.ApiConfig;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;

import java.util.HashMap;

import net.iaf.framework.b.e;
import net.iaf.framework.exception.DBException;
import net.iaf.framework.exception.ServerException;

class AirInfoCallback implements e<String, MSRA_AirInfo> {

    final AirInfoService owner;

    AirInfoCallback(AirInfoService serviceObj) {
        owner = serviceObj;
    }
    
    @Override
    public MSRA_AirInfo a(String... params)
            throws DBException, ServerException {
        // This map is both the SOAP request and the cache key, so its four entries must match the
        // ones hasAirInfo and queryAirInfo build.
        HashMap<String, String> getContentParams = new HashMap<String, String>();

        // Params must arrive as latitude, longitude, locationType; fewer than three throws
        // ArrayIndexOutOfBoundsException.
        getContentParams.put("latitude", params[0]);
        getContentParams.put("longitude", params[1]);
        getContentParams.put("locationType", params[2]);
        getContentParams.put("udid", ApiConfig.getAndroidId());

        MSRA_AirInfo result = (MSRA_AirInfo) owner.airInfoSoapDao.callSoap(getContentParams, "http://tempuri.org/", "http://airquality.example/api/api2.asmx");
        owner.airInfoDao.saveEntity(result, getContentParams);
        return result;
    }

}
