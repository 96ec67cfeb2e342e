/*
 * Holds a multi-day forecast: an array of SWA_DayWeatherInfo filled by Gson from key f1, and a
 * compact publish timestamp from f0. getFormatPublishTime shortens that timestamp to "HH:mm".
 */
package cn.belletor.cig.uair2.entity;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class SWA_Forecast5dInfo implements Serializable {

	private static final long serialVersionUID = 4731139111621608774L;

	/**
	 * 今日起最近5天的天气预报
	 */
	@SerializedName("f1")
	private SWA_DayWeatherInfo[] dayWeatherArray;

	/**
	 * 发布时间
	 */
	@SerializedName("f0")
	private String publishTime;

	public SWA_DayWeatherInfo[] getDayWeathers() {
		return dayWeatherArray;
	}

	/**
	 * 格式化时间
	 * 
	 * @return 24小时的时间
	 */
	public String getFormatPublishTime() {
		// A timestamp like "201405201430" gives "14:30".
		SimpleDateFormat sdfIn = new SimpleDateFormat("yyyyMMddHHmm");
		SimpleDateFormat sdfOut = new SimpleDateFormat("HH:mm");
		String timeStr = "";
		try {
			Date date = sdfIn.parse(publishTime);
			timeStr = sdfOut.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to the last four characters without a colon.
			if (publishTime != null && publishTime.length() >= 4) {
				timeStr = publishTime.substring(publishTime.length() - 4);
			} else {
				// Unlike the sibling classes, a value that is null or shorter than four characters
				// gives the placeholder "--:--" rather than "".
				timeStr = "--:--";
			}
		}
		return timeStr;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setDayWeathers(SWA_DayWeatherInfo[] dayWeatherArray) {
		this.dayWeatherArray = dayWeatherArray;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	@Override
	public String toString() {
		return String.format("%s， %s", publishTime,
				Arrays.toString(dayWeatherArray));
	}

}
