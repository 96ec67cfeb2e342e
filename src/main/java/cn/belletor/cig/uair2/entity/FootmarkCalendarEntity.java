/*
 * Holds one day's readings as strings and is serialized as part of the list FootmarkCalendarDao
 * stores.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

/**
 * 天气日历中一天的记录，date 格式为 yyyy-M-d
 */
public class FootmarkCalendarEntity implements Serializable {
	/**
	 * Kept fixed so that stored lists still deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Matched by plain string equality, so a zero-padded month such as 03 would not match 3.
	 */
	public String date;
	/**
	 * pm25, pm10, no2, windDirection and windLevel have no accessors and are used as fields.
	 */
	public String pm25;
	public String pm10;
	public String no2;
	public String aqi;
	public String weatherHenomenaId;
	public String temperatureLow;
	public String temperatureHigh;
	public String windDirection;
	public String windLevel;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAqi() {
		return aqi;
	}

	public void setAqi(String aqi) {
		this.aqi = aqi;
	}

	public String getWeatherHenomenaId() {
		return weatherHenomenaId;
	}

	public void setWeatherHenomenaId(String weatherHenomenaId) {
		this.weatherHenomenaId = weatherHenomenaId;
	}

	public String getTemperatureHigh() {
		return temperatureHigh;
	}

	public void setTemperatureHigh(String temperatureHigh) {
		this.temperatureHigh = temperatureHigh;
	}

	public String getTemperatureLow() {
		return temperatureLow;
	}

	public void setTemperatureLow(String temperatureLow) {
		this.temperatureLow = temperatureLow;
	}
}
