/*
 * Describes one forecast day: an order offset from today, a temperature string, and wind
 * direction, wind level and weather phenomenon objects resolved from string ids through
 * WeatherResources. Each phenomenon setter reads the current isDayTime flag, so setIsDayTime must
 * come before it for the day or night variant to apply; changing the flag later does not touch the
 * stored phenomenon. Getters give empty strings, or null for the id and image, when the related
 * object is unset. The week-day getters derive a label from today's date plus order.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.util.WeatherResources;

import java.util.Calendar;

public class DayWeather {

	private int order;// 0: today, 1: tomorrow, 2: day after tomorrow
	private String temperature;

	private boolean isDayTime = true;// true: 日间; false: 夜间
	private WindDirection windDirection;
	private WindLevel windLevel;
	private WeatherPhenomena weatherPhenomena;

	public DayWeather() {
	}

	public String getTemperature() {
		return temperature;
	}

	public String getWeatherPhenomenaId() {
		return weatherPhenomena == null ? null : weatherPhenomena.getId();
	}

	public Integer getWeatherPhenomenaImage() {
		return weatherPhenomena == null ? null : weatherPhenomena.getIcon_res();
	}

	public String getWeatherPhenomenaName() {
		return weatherPhenomena == null ? "" : weatherPhenomena.getName_ch();
	}

	public String getWeekDay() {
		Calendar c = Calendar.getInstance();

		// DAY_OF_WEEK runs SUNDAY=1 ... SATURDAY=7, so modulo 7 maps Saturday to 0
		int day_of_week = (c.get(Calendar.DAY_OF_WEEK) + order) % 7;

		String weekday = "";
		// Order 0 always gives the today label. Otherwise the mapped weekday is used: on Friday
		// (6) with order 2, (6 + 2) % 7 = 1, which maps to Sunday.
		if (order == 0) {
			weekday = "今天";
		} else {
			switch (day_of_week) {
			case 1:
				weekday = "周日";
				break;
			case 2:
				weekday = "周一";
				break;
			case 3:
				weekday = "周二";
				break;
			case 4:
				weekday = "周三";
				break;
			case 5:
				weekday = "周四";
				break;
			case 6:
				weekday = "周五";
				break;
			case 0:
				weekday = "周六";
				break;
			}
		}
		return weekday;
	}

	public String getWeekDay(Boolean showToday) {
		Calendar c = Calendar.getInstance();

		// DAY_OF_WEEK runs SUNDAY=1 ... SATURDAY=7, so modulo 7 maps Saturday to 0
		int day_of_week = (c.get(Calendar.DAY_OF_WEEK) + order) % 7;

		String weekday = "";
		// Unlike getWeekDay(), passing true prints the weekday name even for order 0, and passing
		// false prints the today label for order 0.
		if (!showToday && order == 0) {
			weekday = "今天";
		} else {
			switch (day_of_week) {
			case 1:
				weekday = "周日";
				break;
			case 2:
				weekday = "周一";
				break;
			case 3:
				weekday = "周二";
				break;
			case 4:
				weekday = "周三";
				break;
			case 5:
				weekday = "周四";
				break;
			case 6:
				weekday = "周五";
				break;
			case 0:
				weekday = "周六";
				break;
			}
		}
		return weekday;
	}

	public String getWindDirectionName() {
		return windDirection == null ? "" : windDirection.getName_ch();
	}

	public String getWindLevelName() {
		return windLevel == null ? "" : windLevel.getName_ch();
	}

	/**
	 * The phenomenon setters differ only in which WeatherResources icon set they draw from; each
	 * replaces whatever phenomenon was stored before.
	 */
	public void setAppnoticeWeatherPhenomenaId(String aPhenomenaId) {
		weatherPhenomena = WeatherResources.getPhenomenaWhite(aPhenomenaId, isDayTime);
	}

	public void setAppwidgetWeatherPhenomenaId(String aPhenomenaId) {
		weatherPhenomena = WeatherResources.getColorPhenomena(aPhenomenaId, isDayTime);
	}

	public void setAppwidgetWeatherPhenomenaId_brown(String aPhenomenaId) {
		weatherPhenomena = WeatherResources.getPhenomenaBigWhite(aPhenomenaId, isDayTime);
	}

	public void setIsDayTime(boolean aIsDayTime) {
		isDayTime = aIsDayTime;
	}

	public void setOrder(int aValue) {
		order = aValue;
	}

	public void setTemperature(String aTemperature) {
		temperature = aTemperature;
	}

	public void setWeatherDirectionId(String aValue) {
		windDirection = WeatherResources.getWindDirection(aValue);
	}

	public void setWeatherLevelId(String aValue) {
		windLevel = WeatherResources.getWindLevel(aValue);
	}

	public void setWeatherPhenomenaId(String aPhenomenaId) {
		weatherPhenomena = WeatherResources.getPhenomenaBrown(aPhenomenaId, isDayTime);
	}

}
