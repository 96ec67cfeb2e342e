/*
 * Fetches city information over SOAP for one city id and saves it in the owning CityInfoService's
 * cache DAO.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.app.ApiConfig;
import cn.belletor.cig.uair2.entity.MSRA_CityInfo;

import java.util.HashMap;

import net.iaf.framework.b.e;
import net.iaf.framework.exception.DBException;
import net.iaf.framework.exception.ServerException;

class CityInfoCallback implements e<String, MSRA_CityInfo> {

    final CityInfoService owner;

    CityInfoCallback(CityInfoService serviceObj) {
        owner = serviceObj;
    }
    
    @Override
    public MSRA_CityInfo a(String... params)
            throws DBException, ServerException {
        // Serves as both the SOAP request and the cache key, so its cityId and udid entries must
        // match the key that hasCityInfo and queryCityInfo build.
        HashMap<String, String> getContentParams = new HashMap<String, String>();

        getContentParams.put("cityId", params[0]);
        getContentParams.put("udid", ApiConfig.getAndroidId());

        MSRA_CityInfo result = (MSRA_CityInfo) owner.cityInfoSoapDao.callSoap(getContentParams, "http://tempuri.org/", "http://airquality.example/api/api2.asmx");
        
        owner.cityInfoDao.saveEntity(result, getContentParams);
        return result;
    }

}
