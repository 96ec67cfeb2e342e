/*
 * Loads weather and air quality for one area and pushes a combined snapshot to registered
 * listeners. A load enters through loadWithNetworkCheck, loadFirstCity, loadByAreaId or loadArea,
 * which set the area fields and call loadWeather. loadWeather either starts a weather fetch with a
 * WeatherListener or converts the cached entity and moves on to loadAirQuality. loadAirQuality
 * then either dispatches code 0 at once or starts a fetch with an AirInfoListener. dispatchResult
 * copies the current fields into an AllWeatherAirInfo, notifies each listener, may broadcast a
 * widget result, and then starts a login log request.
 */
package cn.belletor.cig.uair2.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_CurrentWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_EarlyWarningInfo;
import cn.belletor.cig.uair2.entity.SWA_Forecast5dInfo;
import cn.belletor.cig.uair2.entity.SWA_HourWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.service2.AirInfoService;
import cn.belletor.cig.uair2.service2.LoginLogController;
import cn.belletor.cig.uair2.service2.WeatherController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.iaf.framework.app.FrameworkApp;
import net.iaf.framework.util.LogUtil;
import net.iaf.framework.util.NetworkUtil;

public class WeatherDataManager {
	/**
	 * 是否定位
	 */
	private boolean isLocation;
	/**
	 * Defaults to 101010100 in both constructors; resetState sets it to an empty string, which
	 * loadArea, loadFirstCity and loadWeather all refuse.
	 */
	private String areaId;
	private String areaName;
	/**
	 * Longitude and latitude are set from AppSettings only for a located area; otherwise
	 * loadAirQuality may take them from the cached entity's area info.
	 */
	private String longitude;
	private String latitude;
	/**
	 * 关联观察者列表，通知数据更新
	 */
	private ArrayList<WeatherDataListener> listeners ;
	private AirInfoService airService;
	MSRA_AirInfo msraAirInfo;
	private SWA_AirInfo airInfo;
	private SWA_DayWeatherInfo currentDayWeather;
	private SWA_HourWeatherInfo currentHourWeather;;
	private SWA_CurrentWeatherInfo currentWeatherInfo;
	private SWA_EarlyWarningInfo[] earlyWarningInfos;
	SWA_WeatherEntity weatherEntity;
	/**
	 * Used only to send the login log after each dispatch.
	 */
	private LoginLogController weatherService;
	private WeatherController weatherCacheService;

	/**
	 * Stays null with the no-argument constructor, which turns off the widget broadcasts in
	 * dispatchResult and loadWeather.
	 */
	private Context context = null;

	public WeatherDataManager(Context context) {
		isLocation = false;
		areaId = "101010100";
		areaName = "--";
		this.context = context;
		weatherService = new LoginLogController();
		airService = new AirInfoService();
		weatherCacheService = new WeatherController();
		listeners = new ArrayList<WeatherDataListener>();
	}

	public WeatherDataManager() {
		isLocation = false;
		areaId = "101010100";
		areaName = "--";
		context = null;
		weatherService = new LoginLogController();
		airService = new AirInfoService();
		weatherCacheService = new WeatherController();
		listeners = new ArrayList<WeatherDataListener>();
	}

	/**
	 * Ignores null and already registered listeners, so each one is called at most once per
	 * dispatch.
	 */
	public void addListener(WeatherDataListener listener) {

		if (listener != null) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}

	}

	public void removeListener(WeatherDataListener listener) {

		for (int i = 0; i < listeners.size(); i++) {
			WeatherDataListener weatherDataListener = listeners.get(i);
			if (weatherDataListener == null) {
				listeners.remove(listener);
			} else if (weatherDataListener == listener) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * 加载某项天气数据，带网络验证
	 * 
	 * @param isRefresh
	 *            ：强制更新
	 */
	public void loadWithNetworkCheck(boolean isRefresh) {
		// Without a network, listeners get the current fields with code -2 and no load starts.
		if (!NetworkUtil.checkNetwork(FrameworkApp.getContext())) {
			dispatchResult(-2);
		} else {
			loadFirstCity(isRefresh);
		}
	}

	/**
	 * 加载城市列表中第一个城市的天气数据
	 */
	public void loadFirstCity(boolean isRefresh) {
		// An empty city list clears all data and reports -1.
		if (CityAreaStore.getInstance().getCityAreas().size() <= 0) {
			resetState();
			dispatchResult(-1);
			return;
		}

		CityArea cityArea = CityAreaStore.getInstance().getCityAreas().get(0);
		if (cityArea == null) {
			resetState();
			dispatchResult(-1);
		} else {
			isLocation = cityArea.isLocateCity();
			areaId = cityArea.getAreaid();
			areaName = cityArea.getCityname();
			// For the located city, a stored current address, when present, replaces the city
			// name.
			if (cityArea.isLocateCity() && TextUtils.isEmpty(AppSettings.getCurrentAddress()) == false) {
				areaName = AppSettings.getCurrentAddress();
			}
			LogUtil.log("weatherAQIDataUtils loadData--mAreaId=%s,mAreaName=%s ", areaId, areaName);
			// A city entry without an id is handled like an empty list: cleared state and -1.
			if (TextUtils.isEmpty(areaId)) {
				resetState();
				dispatchResult(-1);
				return;
			}
			// Coordinates come from AppSettings only for the located city; for other cities the
			// earlier values stay until loadAirQuality may fill them from the entity.
			if (isLocation) {
				longitude = AppSettings.getCurrentLng();
				latitude = AppSettings.getCurrentLat();
			}
			loadWeather(isRefresh);
		}
	}

	public void loadByAreaId(String areaId, boolean isRefresh) {
		loadArea(areaId, false, isRefresh);
	}

	/**
	 * Unlike loadFirstCity, this takes the id from the caller. The name is looked up in the stored
	 * city list and keeps its earlier value when no entry matches.
	 */
	public void loadArea(String areaId, boolean isLocation, boolean isRefresh) {
		if (TextUtils.isEmpty(areaId)) {
			resetState();
			dispatchResult(-1);
			return;
		}
		this.isLocation = isLocation;
		this.areaId = areaId;
		List<CityArea> cityAreas = CityAreaStore.getInstance().getCityAreas();
		if (cityAreas.size() > 0) {
			for (CityArea cityArea : cityAreas) {
				if (areaId.equals(cityArea.getAreaid())) {
					areaName = cityArea.getCityname();
					break;
				}
			}

		}
		if (isLocation && TextUtils.isEmpty(AppSettings.getCurrentAddress()) == false) {
			areaName = AppSettings.getCurrentAddress();
		}
		LogUtil.log("weatherAQIDataUtils loadData--mAreaId=%s,mAreaName=%s ", this.areaId, areaName);
		if (this.isLocation) {
			longitude = AppSettings.getCurrentLng();
			latitude = AppSettings.getCurrentLat();
		}
		loadWeather(isRefresh);
	}

	/**
	 * Clears the area and every data field, so a dispatch that follows reports an empty snapshot
	 * with name "--".
	 */
	private void resetState() {
		isLocation = false;
		areaId = "";
		areaName = "--";
		longitude = "";
		latitude = "";
		weatherEntity = null;
		currentDayWeather = null;
		currentHourWeather = null;
		earlyWarningInfos = null;
		airInfo = null;
		msraAirInfo = null;
		currentWeatherInfo = null;
	}

	/**
	 * Builds the snapshot from whatever the fields hold at call time; genDateTime is the dispatch
	 * time in milliseconds.
	 */
	final void dispatchResult(int result) {

		// 更新数据
		AllWeatherAirInfo allWeatherAirInfo = new AllWeatherAirInfo();
		allWeatherAirInfo.isLocation = isLocation;
		allWeatherAirInfo.areaName = areaName;
		allWeatherAirInfo.airInfo = airInfo;
		allWeatherAirInfo.latitude = latitude;
		allWeatherAirInfo.longitude = longitude;
		allWeatherAirInfo.currentDayWeather = currentDayWeather;
		allWeatherAirInfo.currentHourWeather = currentHourWeather;
		allWeatherAirInfo.msraAirInfoEntity = msraAirInfo;
		allWeatherAirInfo.earlyWaringInfos = earlyWarningInfos;
		allWeatherAirInfo.weatherEntity = weatherEntity;
		allWeatherAirInfo.currentWeatherInfo = currentWeatherInfo;
		allWeatherAirInfo.genDateTime = Calendar.getInstance().getTimeInMillis();

		boolean hasListener = false;
		for (int i = 0; i < listeners.size(); i++) {
			// Listeners are called in registration order on the calling thread; an exception from
			// one stops the rest, the broadcast and the log.
			listeners.get(i).onDataUpdate(allWeatherAirInfo);
			hasListener = true;
		}

		// The widget is told only while AppSettings.isRefresh() is set and a context exists. 1 is
		// sent only if some listener got the data, 0 always, -1, -2 and 2 as failure.
		if (AppSettings.isRefresh() && context != null && result == 1 && hasListener) {
			broadcastRefreshResult("widget_Complete", result);
		} else if (AppSettings.isRefresh() && context != null && result == 0 ) {
			broadcastRefreshResult("widget_Complete", result);
		} else if (AppSettings.isRefresh() && context != null && (result == -1 || result == -2 || result == 2) ) {
			broadcastRefreshResult("widget_fail", result);
		}

		// Runs after every dispatch, failures included, with the current name and coordinates,
		// which are empty after resetState.
		weatherService.addLoginLog(new LoginLogCallback(this), areaName, latitude, longitude);
	}

	/**
	 * Sends the message and result code as the Msg and Type extras of a REFRESH.FINISH broadcast;
	 * every caller checks that context is non-null first.
	 */
	private void broadcastRefreshResult(String strMsg, int typde) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("Msg", strMsg);
		bundle.putInt("Type", typde);
		intent.putExtras(bundle);
		intent.setAction("android.appwidget.action.REFRESH.FINISH");
		context.sendBroadcast(intent);
	}

	private void loadWeather(boolean isRefresh) {
		// Here an empty id only tells the widget; listeners receive nothing.
		if (TextUtils.isEmpty(areaId)) {
			if (AppSettings.isRefresh() && context != null) {
				broadcastRefreshResult("widget_fail", -1);
			}
			return;
		}
		// Read before the fetch decision so the no-fetch branch below can convert it.
		weatherEntity = weatherCacheService.getCachedWeather(areaId);
		if (weatherEntity != null) {
		}
		// A fetch starts when hasWeather returns true or a refresh is forced, and earlier weather
		// requests are cancelled first. Otherwise the cached entity is converted and air quality
		// is loaded without a weather fetch.
		if (weatherCacheService.hasWeather(areaId) || isRefresh) {
			weatherCacheService.cancelRequests();
			weatherCacheService.getAqi(new WeatherListener(this,isRefresh), areaId);
		} else {
			updateFromEntity();
			loadAirQuality(isRefresh, false);
		}
	}

	/**
	 * 在天气数据更新之后，转为天气数据实体转为内部使用的实体对象；
	 */
	final void updateFromEntity() {
		// With no entity, the earlier field values are kept.
		if (weatherEntity != null) {
			SWA_DayWeatherInfo[] dayWeathers;
			// Only the first day and the first hour are kept; missing or empty arrays leave the
			// earlier values.
			SWA_Forecast5dInfo dayWeather = weatherEntity.getDayWeathers();
			if (dayWeather != null) {
				dayWeathers = dayWeather.getDayWeathers();
				if (dayWeathers != null && dayWeathers.length > 0) {
					currentDayWeather = dayWeathers[0];// 今日天气数据
				}
			}
			SWA_HourWeatherInfo[] hourWeatherInfos = weatherEntity.getHourWeathers();
			if (hourWeatherInfos != null && hourWeatherInfos.length > 0) {
				currentHourWeather = hourWeatherInfos[0];// 小时天气数据
			}
			earlyWarningInfos = weatherEntity.getEarlyWarningInfo();// 天气预警数据
			airInfo = weatherEntity.getAirInfo();// 空气质量数据
			currentWeatherInfo = weatherEntity.getCurrentWeatherInfo();// 当前天气数据
		}
	}

	final void loadAirQuality(boolean isRefresh, boolean isLocated) {
		// For a non-located area whose entity has air data, coordinates come from the entity's
		// area info; a located area keeps the values from AppSettings.
		if (!isLocation && weatherEntity != null && weatherEntity.getAirInfo() != null) {
			latitude = weatherEntity.getAreaInfo().getLatitude();
			longitude = weatherEntity.getAreaInfo().getLongitude();
		}

		msraAirInfo = airService.queryAirInfo(latitude, longitude, "gps");
		// With fresh cached air data and no refresh, code 0 is sent with whatever the query returned.
		// Otherwise pending requests are cancelled and a fetch starts, and its listener reports later.
		if (airService.hasAirInfo(latitude, longitude, "gps") == false && isRefresh == false) {
			dispatchResult(0);
		} else {
			// Cancels pending air requests before starting the new one.
			airService.cancelRequests();
			airService.getAirInfo(new AirInfoListener(this), latitude, longitude, "gps");
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-mm-dd");
			Date nowDate = new Date();
			dateFormat.format(nowDate);
		}
	}

}
