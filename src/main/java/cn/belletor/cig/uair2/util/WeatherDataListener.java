/*
 * Callback that receives each assembled AllWeatherAirInfo from WeatherDataManager.
 */
package cn.belletor.cig.uair2.util;

import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;

/**
 * 天气数据更新接口
 * 
 */
public interface WeatherDataListener {
	public void onDataUpdate(AllWeatherAirInfo allWeatherAirInfo);
}
