/*
 * Fetches weather for an area ID from the network, keeps it in a local entity cache and reads that
 * cache back. getAqi runs WeatherFetchTask, which fetches through remoteDao and stores the result
 * in localDao; hasWeather, getCachedWeather and getFirstDayWeather consult only localDao. Every
 * cache lookup uses a map with the single key areaid, which must match the key the task saves
 * under.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.EntityCacheDao;
import cn.belletor.cig.uair2.dao.TimedHttpJsonDao;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_Forecast5dInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;

import java.util.HashMap;
import java.util.Map;

import net.iaf.framework.controller.BaseController;
import net.iaf.framework.controller.TaskCallback;
import net.iaf.framework.exception.DBException;

/**
 * 天气数据的获取与本地缓存。
 */
public class WeatherController extends BaseController {
    private final String moduleName="weather";
    
    /**
     * Both DAOs are created in the constructor and read by WeatherFetchTask through package
     * access.
     */
    EntityCacheDao<SWA_WeatherEntity> localDao=null;
    TimedHttpJsonDao<SWA_WeatherEntity> remoteDao=null;

    
    public WeatherController()
    {
        super();
        localDao=new EntityCacheDao<SWA_WeatherEntity>(new SWA_WeatherEntity());
        remoteDao=new TimedHttpJsonDao<SWA_WeatherEntity>(new SWA_WeatherEntity());
    }

    /**
     * 获取地区的天气信息，并保存到本地缓存。
     * 
     * @param callback
     *            回调
     * @param AreaId 地区ID
     */
   public void getAqi(TaskCallback<SWA_WeatherEntity> callback,String AreaId) {
        // The area ID becomes the task's single argument, read there as params[0].
        executeTask("get_AQI", callback, new WeatherFetchTask(this), AreaId);
    }
    
   // 检查该地区的天气是否需要更新(本地缓存中没有或已过期)
   public boolean hasWeather(String areaID){
	   Map<String, String> key = new HashMap<String, String>();
      key.put("areaid", areaID); 
      // Returns what localDao.hasEntity reports for this area key; no network request is made.
      return localDao.hasEntity(key);
   }

   // 读取本地缓存中该地区的天气
   public SWA_WeatherEntity getCachedWeather(String areaID){
      Map<String, String> key = new HashMap<String, String>();
      key.put("areaid", areaID);
      try {
         return localDao.queryEntity(key);
      } catch (DBException e) {
         e.printStackTrace();
         return null;
      }
   }

   // 读取本地缓存中该地区预报的第一天天气
   public SWA_DayWeatherInfo getFirstDayWeather(String areaID){
      Map<String, String> key = new HashMap<String, String>();
      key.put("areaid", areaID);
      try {
         SWA_WeatherEntity entity = localDao.queryEntity(key);
         // Entity, forecast and day array are each checked, so a missing entity, a null forecast
         // or a null or empty array all give null; otherwise the first day is returned.
         if (entity != null) {
            SWA_Forecast5dInfo forecast = entity.getDayWeathers();
            if (forecast != null) {
               SWA_DayWeatherInfo[] dayWeathers = forecast.getDayWeathers();
               if (dayWeathers != null && dayWeathers.length > 0) {
                  return dayWeathers[0];
               }
            }
         }
      } catch (DBException e) {
         e.printStackTrace();
      }
      return null;
   }

}
