/*
 * Builds the footmark list shown for one day, whose date is fixed by setDayOffset. rebuild,
 * onWeatherUpdated and onAqiUpdated each refill some of three parts: stored footmarks from
 * FootmarkStore, a current-location entry, and forecast entries made of weather warnings plus
 * today's calendar events. buildFootmarks joins the parts into the caller's list in that order and
 * records where the current location landed. The current and forecast parts are filled only when
 * date is today, so a past day shows only its stored footmarks.
 */
package cn.belletor.cig.uair2.util;

import android.text.TextUtils;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;
import cn.belletor.cig.uair2.entity.FootmarkEntity;
import cn.belletor.cig.uair2.entity.FootmarkEntity.FootmarkType;
import cn.belletor.cig.uair2.entity.GetAQIPredictionByLocation;
import cn.belletor.cig.uair2.entity.SWA_EarlyWarningInfo;
import cn.belletor.cig.uair2.entity.WeatherPhenomena;
import cn.belletor.cig.uair2.service2.FootmarkStore;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 生成某一天的足迹列表：当天保存的足迹，今天再加上当前位置、天气预警和今天余下的日程(带预测的PM2.5和天气)
 */
public class FootmarkListBuilder {

	/**
	 * Compared as a string with freshly computed dates, so it must use the same
	 * FOOTMARK_DATE_FORMATTER as getDate.
	 */
	private String date;
	private final FootmarkStore footmarkStore = new FootmarkStore();

	private ArrayList<FootmarkEntity> dbFootmarks = new ArrayList<FootmarkEntity>();
	private FootmarkEntity currentFootmark;
	private ArrayList<FootmarkEntity> forecastFootmarks = new ArrayList<FootmarkEntity>();

	private AllWeatherAirInfo weatherInfo;
	private GetAQIPredictionByLocation aqiPrediction;

	/**
	 * Set only by buildFootmarks; it describes the last list built.
	 */
	private int currentIndex = -1;

	public FootmarkListBuilder() {
		setDayOffset(0);
	}

	private static String getDate(int dayOffset) {
		Calendar c = Calendar.getInstance();
		// The offset is subtracted, so dayOffset 1 gives yesterday.
		c.add(Calendar.DAY_OF_YEAR, -dayOffset);
		return NumberParser.formatTime(c.getTimeInMillis(), FootmarkEntity.FOOTMARK_DATE_FORMATTER);
	}

	private boolean isToday() {
		return isSameDay(0);
	}

	/**
	 * @param dayOffset 距今天的天数，0为今天
	 */
	public void setDayOffset(int dayOffset) {
		date = getDate(dayOffset);
	}

	/**
	 * 距今天 dayOffset 天的日期是否仍是这个列表的日期
	 */
	public boolean isSameDay(int dayOffset) {
		// date does not move with the clock, so after midnight isSameDay(0) is false for a list
		// built for the day before.
		return date.equals(getDate(dayOffset));
	}

	/**
	 * Each step replaces only its own field. The current and forecast parts use whatever
	 * weatherInfo and aqiPrediction were last stored, which may still be null.
	 */
	public void rebuild() {
		loadDbFootmarks();
		refreshCurrentFootmarks();
		loadForecastFootmarks();
	}

	public void loadDbFootmarks() {
		dbFootmarks = footmarkStore.getFootmarksByDay(date);
	}

	public void onWeatherUpdated(AllWeatherAirInfo weatherInfo) {
		this.weatherInfo = weatherInfo;
		refreshCurrentFootmarks();
		loadForecastFootmarks();
	}

	public void onAqiUpdated(GetAQIPredictionByLocation aqiPrediction) {
		this.aqiPrediction = aqiPrediction;
		loadForecastFootmarks();
	}

	/**
	 * 今天且开启定位时，按最近的定位结果生成当前位置
	 */
	public void refreshCurrentFootmarks() {
		currentFootmark = null;
		// There is no current entry when the list is for another day, when location is off, or
		// when no latitude has been stored yet.
		if (!isToday() || !AppSettings.isLocation() || TextUtils.isEmpty(AppSettings.getCurrentLat())) {
			return;
		}
		FootmarkEntity current = new FootmarkEntity();
		current.setFootmarkType(FootmarkType.CURRENT);
		current.setDate(date);
		current.setContent(AppSettings.getCurrentAddress());
		current.setStartLatitude(AppSettings.getCurrentLat());
		current.setStartLongitude(AppSettings.getCurrentLng());
		current.setStartTime(System.currentTimeMillis());
		// PM2.5 stays unset until weather arrives; onWeatherUpdated rebuilds this entry, and the
		// value is filled in then.
		if (weatherInfo != null) {
			current.setPM25(weatherInfo.getPM25());
		}
		currentFootmark = current;
	}

	/**
	 * 今天的天气预警和余下的日程；日程的PM2.5取开始时刻的预测值，天气取当天白天或夜间的预报
	 */
	public void loadForecastFootmarks() {
		ArrayList<FootmarkEntity> footmarks = new ArrayList<FootmarkEntity>();
		if (isToday()) {
			if (weatherInfo != null && weatherInfo.earlyWaringInfos != null) {
				for (SWA_EarlyWarningInfo warning : weatherInfo.earlyWaringInfos) {
					FootmarkEntity footmark = new FootmarkEntity();
					footmark.setFootmarkType(FootmarkType.WEATHER_WARNING);
					footmark.setContent(warning.getTypeLevelNameDec());
					footmark.setStartTimeStr(warning.getFormatPublishTime());
					footmarks.add(footmark);
				}
			}
			long now = System.currentTimeMillis();
			// Events are read again on each call and filled in place before they are added after
			// the warnings.
			for (FootmarkEntity event : CalendarEventReader.getTodayEvents()) {
				if (aqiPrediction != null) {
					// 第几个小时的预测，已开始的日程取第一个小时
					int hour = (int) Math.max(1, (event.getStartTime() - now) / 3600000 + 1);
					event.setPM25(aqiPrediction.getPm25(hour));
				}
				if (weatherInfo != null && weatherInfo.currentDayWeather != null) {
					String time = event.getStartTimeStr();
					event.weatherPhenNo = weatherInfo.currentDayWeather.getWeatherPhenomenaNo(time);
					WeatherPhenomena phenomena = WeatherResources.getPhenomenaBrownByTime(event.weatherPhenNo, time);
					event.weatherPhenName = phenomena.getName_ch();
					event.weatherPhenResId = phenomena.getIcon_res();
					event.weatherTempeture = weatherInfo.currentDayWeather.getTemperature(time);
				}
				footmarks.add(event);
			}
		}
		// The field is replaced as a whole; on a past day it becomes an empty list.
		forecastFootmarks = footmarks;
	}

	/**
	 * 按时间顺序填充列表：保存的足迹、当前位置、预测的足迹。最后一条足迹是停留时与当前位置合并为"目前"
	 */
	public void buildFootmarks(ArrayList<FootmarkEntity> footmarks) {
		// The caller's list is cleared and refilled. addAll shares the dbFootmarks objects with
		// it, so the flag set below also changes those objects.
		footmarks.clear();
		footmarks.addAll(dbFootmarks);
		currentIndex = -1;
		if (!footmarks.isEmpty()) {
			FootmarkEntity last = footmarks.get(footmarks.size() - 1);
			// Merging needs a current entry and a STAY as the last stored footmark. Otherwise the
			// flag is set to false. The time string is the current time either way.
			boolean merged = currentFootmark != null && FootmarkType.STAY.equals(last.footmarkType);
			last.setIsMergedWithCurrentLoc(merged, NumberParser.formatCurrentTime(FootmarkEntity.START_END_TIME_FORMATTER));
			if (merged) {
				currentIndex = footmarks.size() - 1;
			}
		}
		// When merged, currentFootmark is not added on its own; the STAY entry stands for it, and
		// currentIndex already points at it.
		if (currentFootmark != null && currentIndex < 0) {
			footmarks.add(currentFootmark);
			currentIndex = footmarks.size() - 1;
		}
		// Forecast entries always come last, after the current location.
		footmarks.addAll(forecastFootmarks);
	}

	/**
	 * 当前位置在列表中的位置，没有为 -1
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}
}
