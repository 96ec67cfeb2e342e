/*
 * Holds one day of a forecast, with separate day and night values for weather code, temperature,
 * wind direction and wind force, plus a sunrise/sunset string. Gson fills it from keys fa to fi.
 * Getters choose the day or night value by comparing an "HH:mm" string against the window 06:00 to
 * 18:00. The wind getters take the current time from the shared sdf, and the temperature and
 * weather getters take a caller-supplied time.
 */
package cn.belletor.cig.uair2.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SWA_DayWeatherInfo implements Serializable {

	/**
	 * A per-instance formatter that formats the device clock in the default time zone, giving a
	 * zero-padded 24-hour "HH:mm" that the string comparisons below depend on.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	private static final long serialVersionUID = 4731139111621608774L;

	/**
	 * 白天天气现象编号
	 */
	@SerializedName("fa")
	private String weatherPhenomenaDayNo;

	/**
	 * 晚上天气现象编号
	 */
	@SerializedName("fb")
	private String weatherPhenomenaNightNo;

	/**
	 * 白天气温(摄氏度)
	 */
	@SerializedName("fc")
	private String temperatureDay;

	/**
	 * 晚上气温(摄氏度)
	 */
	@SerializedName("fd")
	private String temperatureNight;

	/**
	 * 白天风向编号
	 */
	@SerializedName("fe")
	private String windDirectionDayNo;

	/**
	 * 晚上风向编号
	 */
	@SerializedName("ff")
	private String windDirectionNightNo;

	/**
	 * 白天风力编号
	 */
	@SerializedName("fg")
	private String windForceDayNo;

	/**
	 * 晚上风力编号
	 */
	@SerializedName("fh")
	private String windForceNightNo;

	/**
	 * 日出日落时间( 日出时间|日落时间)
	 */
	@SerializedName("fi")
	private String sunriseSunsetTime;

	/**
	 * The text comparison works because both sides are fixed-width and zero-padded. Both bounds
	 * count as day, so 06:00 through 18:00 returns the day value and 18:01 returns the night
	 * value.
	 */
	public String getCurrentWindDirection() {
		String time = sdf.format(new Date());
		if (time.compareTo("06:00") >= 0 && time.compareTo("18:00") <= 0) {
			return windDirectionDayNo;
		} else {
			return windDirectionNightNo;
		}
	}

	/**
	 * Uses the same inclusive 06:00 to 18:00 day window as getCurrentWindDirection.
	 */
	public String getCurrentWindForce() {
		String time = sdf.format(new Date());
		if (time.compareTo("06:00") >= 0 && time.compareTo("18:00") <= 0) {
			return windForceDayNo;
		} else {
			return windForceNightNo;
		}
	}

	public String getSunriseSunsetTime() {
		return sunriseSunsetTime;
	}

	/**
	 * time must be zero-padded "HH:mm". "6:30" compares above "18:00" because '6' > '1', so it
	 * gets the night value. A null time throws NullPointerException because nothing catches it.
	 */
	public String getTemperature(String time) {
		String temperature = "";
		if (time.compareTo("06:00") >= 0 && time.compareTo("18:00") <= 0) {
			temperature = temperatureDay;
		} else {
			temperature = temperatureNight;
		}
		return temperature;
	}

	public String getTemperatureDay() {
		return temperatureDay;
	}

	public String getTemperatureNight() {
		return temperatureNight;
	}

	public String getWeatherPhenomenaDayNo() {
		return weatherPhenomenaDayNo;
	}

	public String getWeatherPhenomenaNightNo() {
		return weatherPhenomenaNightNo;
	}

	/**
	 * Uses the same window and input rules as getTemperature. The "" default is always
	 * overwritten, so a null field comes back as null.
	 */
	public String getWeatherPhenomenaNo(String time) {
		String weatherPhenomenaNo = "";
		if (time.compareTo("06:00") >= 0 && time.compareTo("18:00") <= 0) {
			weatherPhenomenaNo = weatherPhenomenaDayNo;
		} else {
			weatherPhenomenaNo = weatherPhenomenaNightNo;
		}
		return weatherPhenomenaNo;
	}

	public String getWindDirectionDayNo() {
		return windDirectionDayNo;
	}

	public String getWindDirectionNightNo() {
		return windDirectionNightNo;
	}

	public String getWindForceDayNo() {
		return windForceDayNo;
	}

	public String getWindForceNightNo() {
		return windForceNightNo;
	}

	public void setSunriseSunsetTime(String sunriseSunsetTime) {
		this.sunriseSunsetTime = sunriseSunsetTime;
	}

	public void setTemperatureDay(String temperatureDay) {
		this.temperatureDay = temperatureDay;
	}

	public void setTemperatureNight(String temperatureNight) {
		this.temperatureNight = temperatureNight;
	}

	public void setWeatherPhenomenaDayNo(String weatherPhenomenaDayNo) {
		this.weatherPhenomenaDayNo = weatherPhenomenaDayNo;
	}

	public void setWeatherPhenomenaNightNo(String weatherPhenomenaNightNo) {
		this.weatherPhenomenaNightNo = weatherPhenomenaNightNo;
	}

	public void setWindDirectionDayNo(String windDirectionDayNo) {
		this.windDirectionDayNo = windDirectionDayNo;
	}

	public void setWindDirectionNightNo(String windDirectionNightNo) {
		this.windDirectionNightNo = windDirectionNightNo;
	}

	public void setWindForceDayNo(String windForceDayNo) {
		this.windForceDayNo = windForceDayNo;
	}

	public void setWindForceNightNo(String windForceNightNo) {
		this.windForceNightNo = windForceNightNo;
	}

	/**
	 * Prints the nine fields in declaration order, separated by full-width commas.
	 */
	@Override
	public String toString() {
		return String
				.format("%s， %s，%s，%s，%s，%s，%s，%s，%s",
						weatherPhenomenaDayNo, weatherPhenomenaNightNo,
						temperatureDay, temperatureNight, windDirectionDayNo,
						windDirectionNightNo, windForceDayNo, windForceNightNo,
						sunriseSunsetTime);
	}

}
