/*
 * Serves air-quality data per location. getAirInfo passes an AirInfoCallback to the inherited a;
 * that callback's own a fetches over SOAP and saves the result into airInfoDao. hasAirInfo and
 * queryAirInfo read the same cache directly, using the same four-part key.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.app.ApiConfig;
import cn.belletor.cig.uair2.dao.EntityCacheDao;
import cn.belletor.cig.uair2.dao.SoapDao;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;

import java.util.HashMap;

import net.iaf.framework.b.f;
import net.iaf.framework.exception.DBException;

/**
 * @see 空气质量信息
 * 
 */
public class AirInfoService extends net.iaf.framework.b.a_2 {

    /**
     * Package-private so AirInfoCallback, in the same package, can use this DAO and
     * airInfoSoapDao.
     */
    EntityCacheDao<MSRA_AirInfo> airInfoDao = new EntityCacheDao<MSRA_AirInfo>(new MSRA_AirInfo());
    SoapDao<MSRA_AirInfo> airInfoSoapDao = new SoapDao<MSRA_AirInfo>(new MSRA_AirInfo());

    /**
     * 根据经纬度查询
     */
    public void getAirInfo(f<MSRA_AirInfo> callback, String latitude,
            String longitude, String locationType) {
        // getAirInfo -> get_Air_Info
        a("get_Air_Info", callback, new AirInfoCallback(this), new String[]{latitude, longitude, locationType});
    }

    public boolean hasAirInfo(String latitude, String longitude, String locationType) {
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("latitude", latitude);
        keys.put("longitude", longitude);
        keys.put("locationType", locationType);
        // The udid entry ties the cached row to the value from ApiConfig.getAndroidId() as well as
        // to the location.
        keys.put("udid", ApiConfig.getAndroidId());
        return airInfoDao.hasEntity(keys);
    }

    public MSRA_AirInfo queryAirInfo(String latitude, String longitude, String locationType) {
        HashMap<String, String> keys = new HashMap<String, String>();

        keys.put("latitude", latitude);
        keys.put("longitude", longitude);
        keys.put("locationType", locationType);
        keys.put("udid", ApiConfig.getAndroidId());

        // A DBException is printed and becomes null, so a caller cannot tell a failed read from a
        // null result.
        MSRA_AirInfo result = null;
        try {
            result = airInfoDao.queryEntity(keys);
        } catch (DBException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

}
