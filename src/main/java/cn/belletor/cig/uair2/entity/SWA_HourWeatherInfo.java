/*
 * Holds one hourly forecast point (weather code, temperature, wind direction and speed, humidity,
 * forecast time) filled by Gson from keys ja to jf. GetSendibleTemperature derives a wind-chill
 * value from temperature and wind speed. getFormatForecastTime cuts the compact forecast time down
 * to "HH:mm".
 */
package cn.belletor.cig.uair2.entity;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class SWA_HourWeatherInfo implements Serializable {

	private static final long serialVersionUID = 4731139111621608774L;
	/**
	 * 天气现象编号
	 */
	@SerializedName("ja")
	private String weatherPhenomenonNo;

	/**
	 * 气温(摄氏度)
	 */
	@SerializedName("jb")
	private String temperature;

	/**
	 * 风向编号
	 */
	@SerializedName("jc")
	private String windDirectionNo;

	/**
	 * 风速
	 */
	@SerializedName("jd")
	private String windSpeed;
	/**
	 * 相对湿度
	 */
	@SerializedName("je")
	private String humidity;

	/**
	 * 预报时间
	 */
	@SerializedName("jf")
	private String forecastTime;

	/**
	 * Converts Celsius to Fahrenheit and windSpeed (taken as metres per second) to miles per hour,
	 * then applies the wind-chill formula and converts the result back to Celsius. Example:
	 * temperature "0", windSpeed "10" give 32°F and about 22.37 mph, a wind chill of about
	 * 19.34°F, or -7.03°C, and "-7" is returned.
	 */
	public String GetSendibleTemperature() {
		// This raw temperature string, possibly null, is returned whenever parsing fails or the
		// result is rejected below.
		String sensibleTemperatureInt = temperature;
		String speedStr = windSpeed;
		try {
			double temperatureDouble = Double.parseDouble(temperature);
			double speedDouble = Double.parseDouble(speedStr);
			double temperatureConverted = 9 * temperatureDouble / 5 + 32;
			double v = speedDouble * 2.23693;
			// Wind speeds below 3 mph are raised to 3 before the formula is applied.
			if (v <= 3) {
				v = 3;
			}
			double windChill = 35.74 + 0.6215 * temperatureConverted - 35.75
					* Math.pow(v, 0.16) + 0.4275 * temperatureConverted
					* Math.pow(v, 0.16);
			double windChillConverted = (windChill - 32) * 5 / 9;
			double sendibleTemperature = windChillConverted;
			// The computed value is rejected, keeping the raw temperature, when it comes out
			// warmer than the air or when the inputs are outside -45°F to 45°F or above 60 mph.
			boolean compareTemperature = (sendibleTemperature > temperatureDouble)
					|| (temperatureConverted > 45)
					|| (temperatureConverted < -45) || (v > 60);
			// The int cast truncates toward zero, so -7.9 becomes "-7".
			sensibleTemperatureInt = (compareTemperature) ? sensibleTemperatureInt
					: ((int) windChillConverted) + "";
		} catch (Exception e) {
		}
		return sensibleTemperatureInt;
	}

	public String getForecastTime() {
		return forecastTime;
	}

	/**
	 * 格式化时间
	 * 
	 * @return 24小时的时间
	 */
	public String getFormatForecastTime() {
		// Same conversion as the other compact timestamps: "201405201430" gives "14:30". The
		// fallback is the last four characters, or "" for a value that is null or shorter than
		// four.
		SimpleDateFormat sdfIn = new SimpleDateFormat("yyyyMMddHHmm");
		SimpleDateFormat sdfOut = new SimpleDateFormat("HH:mm");
		String timeStr = "";
		try {
			Date date = sdfIn.parse(forecastTime);
			timeStr = sdfOut.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			if (forecastTime != null && forecastTime.length() >= 4) {
				timeStr = forecastTime.substring(forecastTime.length() - 4);
			} else {
				timeStr = "";
			}
		}
		return timeStr;
	}

	public String getHumidity() {
		return humidity;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getWeatherPhenomenonNo() {
		return weatherPhenomenonNo;
	}

	public String getWindDirectionNo() {
		return windDirectionNo;
	}

	public String getWindSpeed() {
		return windSpeed;
	}

	public void setForecastTime(String forecastTime) {
		this.forecastTime = forecastTime;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setWeatherPhenomenonNo(String weatherPhenomenonNo) {
		this.weatherPhenomenonNo = weatherPhenomenonNo;
	}

	public void setWindDirectionNo(String windDirectionNo) {
		this.windDirectionNo = windDirectionNo;
	}

	public void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}

	@Override
	public String toString() {
		return String
				.format("%s， %s，%s，%s，%s，%s",
						weatherPhenomenonNo, temperature, windDirectionNo,
						windSpeed, humidity, forecastTime);
	}

}
