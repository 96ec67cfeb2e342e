/*
 * Serves city information. getCityInfo passes a CityInfoCallback, which fetches over SOAP and
 * fills cityInfoDao, to the inherited a. hasCityInfo and queryCityInfo read that cache with a key
 * made of cityId plus udid.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.app.ApiConfig;
import cn.belletor.cig.uair2.dao.EntityCacheDao;
import cn.belletor.cig.uair2.dao.SoapDao;
import cn.belletor.cig.uair2.entity.MSRA_CityInfo;

import java.util.HashMap;

import net.iaf.framework.b.f;
import net.iaf.framework.exception.DBException;

/**
 * 用于加载空气质量信息
 * 
 */
public class CityInfoService extends net.iaf.framework.b.a_2 {

    /**
     * Package-private so CityInfoCallback can reach this DAO and cityInfoSoapDao.
     */
    EntityCacheDao<MSRA_CityInfo> cityInfoDao = new EntityCacheDao<MSRA_CityInfo>(new MSRA_CityInfo());
    SoapDao<MSRA_CityInfo> cityInfoSoapDao = new SoapDao<MSRA_CityInfo>(new MSRA_CityInfo());

    /**
     * 查询根据城市ID
     */
    public void getCityInfo(f<MSRA_CityInfo> callback, String cityId) {
        // getCityInfo -> get_City_Info
        a("get_City_Info", callback, new CityInfoCallback(this), new String[]{cityId});
    }

    public boolean hasCityInfo(String cityId) {
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("cityId", cityId);
        // Must stay identical to the key CityInfoCallback saves under, or the lookup misses.
        keys.put("udid", ApiConfig.getAndroidId());
        return cityInfoDao.hasEntity(keys);
    }

    public MSRA_CityInfo queryCityInfo(String cityId) {
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("cityId", cityId);
        keys.put("udid", ApiConfig.getAndroidId());

        // A DBException is printed and becomes null, so a null return may mean a failed read.
        MSRA_CityInfo result = null;
        try {
            result = cityInfoDao.queryEntity(keys);
        } catch (DBException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

}
