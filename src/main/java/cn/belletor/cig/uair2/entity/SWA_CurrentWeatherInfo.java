/*
 * Holds current conditions (temperature, humidity, wind level and direction, weather code, publish
 * time) filled by Gson from keys l1 to l7, with l6 skipped. getSendibleTemperature feeds three of
 * these strings to AqiCalculator to get a feels-like value. The publish time is handed back
 * unchanged.
 */
package cn.belletor.cig.uair2.entity;

import android.annotation.SuppressLint;

import cn.belletor.cig.uair2.app.AqiCalculator;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressLint("SimpleDateFormat")
public class SWA_CurrentWeatherInfo implements Serializable {

	private static final long serialVersionUID = 4731139111621608774L;

	/**
	 * 实时气温
	 */
	@SerializedName("l1")
	private String temperature;

	/**
	 * 实时相对湿度
	 */
	@SerializedName("l2")
	private String humidity;

	/**
	 * 实时风力
	 */
	@SerializedName("l3")
	private String windLevel;

	/**
	 * 实时风向
	 */
	@SerializedName("l4")
	private String windDirectionNo;

	/**
	 * 实时天气现象编号
	 */
	@SerializedName("l5")
	private String weatherPhenomenaNo;

	/**
	 * 发布时间
	 */
	@SerializedName("l7")
	private String publishTime;

	/**
	 * Unlike the sibling classes this does no parsing and returns publishTime as stored, null
	 * included.
	 */
	public String getFormatPublishTime() {
		String timeStr = publishTime;
		return timeStr;
	}

	public String getHumidity() {
		return humidity;
	}

	public String getPublishTime() {
		return publishTime;
	}

	/**
	 * 计算体感温度
	 */
	public String getSendibleTemperature() {

		// Stays "" when anything below throws, so callers get either a computed value or an empty
		// string, never an exception.
		String sendibleTemperatureStr = "";
		try {
			// The raw wind level first goes through getLevelValue, and that result, not windLevel
			// itself, is passed to computeIndex alongside temperature and humidity.
			String level = AqiCalculator.getLevelValue(windLevel);
			sendibleTemperatureStr = AqiCalculator.computeIndex(
					temperature, level, humidity);
		} catch (Exception e) {
		}

		return sendibleTemperatureStr;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getWeatherPhenomenaNo() {
		return weatherPhenomenaNo;
	}

	public String getWindDirectionNo() {
		return windDirectionNo;
	}

	public String getWindLevel() {
		return windLevel;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setWeatherPhenomenaNo(String weatherPhenomenaNo) {
		this.weatherPhenomenaNo = weatherPhenomenaNo;
	}

	public void setWindDirectionNo(String windDirectionNo) {
		this.windDirectionNo = windDirectionNo;
	}

	public void setWindLevel(String windLevel) {
		this.windLevel = windLevel;
	}

	@Override
	public String toString() {
		return String
				.format("temperature:%s,humidity：%s,windLevel:%s,windDirectionNo:%s,weatherPhenomenaNo:%s,publishTime:%s",
						temperature, humidity, windLevel, windDirectionNo,
						weatherPhenomenaNo, publishTime);
	}

}
