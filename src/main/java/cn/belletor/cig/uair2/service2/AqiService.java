/*
 * Serves air-quality index data for an area and for city heat maps, both current and historical.
 * Each public method passes a task name and a callback object built on this service to the
 * inherited a. Those callbacks read the package-private DAOs declared here. The two heat-map
 * callbacks pass their points through filterValidPoints before returning.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.EntityCacheDao;
import cn.belletor.cig.uair2.dao.TimedHttpJsonDao;
import cn.belletor.cig.uair2.entity.GetAreaCurrentAQIEntity;
import cn.belletor.cig.uair2.entity.GetHeatMapCurrentAQI;
import cn.belletor.cig.uair2.entity.GetHeatMapHistoryAQI;
import cn.belletor.cig.uair2.entity.HeatMapPointEntity;

import java.util.ArrayList;

import net.iaf.framework.b.f;

public class AqiService extends net.iaf.framework.b.a_2 {

	/**
	 * The area_id given to getAreaCurrentAqi reaches this DAO under the key cityId, through
	 * AreaAqiCallback.
	 */
	TimedHttpJsonDao<GetAreaCurrentAQIEntity> areaAqiDao = new TimedHttpJsonDao<GetAreaCurrentAQIEntity>(new GetAreaCurrentAQIEntity(), false);
	EntityCacheDao<GetHeatMapCurrentAQI> heatMapCurrentDao = new EntityCacheDao<GetHeatMapCurrentAQI>(new GetHeatMapCurrentAQI(), false);
	EntityCacheDao<GetHeatMapHistoryAQI> heatMapHistoryDao = new EntityCacheDao<GetHeatMapHistoryAQI>(new GetHeatMapHistoryAQI(), false);

	
	/**
	 * Builds a new list of the points whose four bounds are all greater than zero, keeping their
	 * original order; null or empty input gives an empty list, never null. For example, a point
	 * with lat_min 0.0 is dropped, while one with all four bounds positive is kept.
	 */
	ArrayList<HeatMapPointEntity> filterValidPoints(ArrayList<HeatMapPointEntity> points) {
		ArrayList<HeatMapPointEntity> filteredPoints = new ArrayList<HeatMapPointEntity>();
		if (points == null || points.size() == 0) {
			return filteredPoints;
		}
		
		for (int index = 0; index < points.size(); index++) {
			HeatMapPointEntity point = (HeatMapPointEntity) points.get(index);
			if (point.getLat_max() <= 0 || point.getLat_min() <= 0 || point.getLng_max() <= 0 || point.getLng_min() <= 0) {
				continue;
			}
			
			filteredPoints.add(point);
		}
		
		return filteredPoints;
	}
	
    /** 
     * 获取城区空气质量指数（实时）。
     */
    public void getAreaCurrentAqi(f<GetAreaCurrentAQIEntity> callback, String area_id) {
        // getAreaCurrentAqi
        a("get_area_current_aqi", callback, new AreaAqiCallback(this), new String[]{area_id});
    }
    
    /** 
     * 获取热点地图历史空气质量指数。
     */
    public void getHeatMapHistoryAqi(f<GetHeatMapHistoryAQI> callback, String city_id, String startTime, String endTime) {
        // getHeatmapHistoryAqi
        a("get_heatmap_history_aqi", callback, new HeatMapHistoryCallback(this), new String[]{city_id, startTime, endTime});
    }
    
    public void getHeatMapCurrentAqi(f<GetHeatMapCurrentAQI> callback, String city_id) {
        // getHeatmapCurrentAqi
        a("get_heatmap_current_aqi", callback, new HeatMapCurrentCallback(this), new String[]{city_id});
    }
}
