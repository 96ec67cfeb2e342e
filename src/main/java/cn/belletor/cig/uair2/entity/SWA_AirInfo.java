/*
 * Holds an air-quality reading (PM2.5, AQI, publish time) that Gson fills from the short JSON keys
 * p1, p2 and p9. All values stay strings, and getFormatPublishTime cuts the compact timestamp down
 * to an hour:minute display.
 */
package cn.belletor.cig.uair2.entity;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class SWA_AirInfo implements Serializable {

	private static final long serialVersionUID = 259737780279539819L;
	/**
	 * pm2.5
	 */
	@SerializedName("p1")
	private String pm25;

	/**
	 * AQI指数
	 */
	@SerializedName("p2")
	private String AQI;

	/**
	 * 发布时间
	 */
	@SerializedName("p9")
	private String publishTime;

	public String getAQI() {
		return AQI;
	}

	/**
	 * 格式化时间
	 * 
	 * @return 24小时的时间
	 */
	public String getFormatPublishTime() {
		// Expects a compact timestamp such as "201405201430", which comes out as "14:30".
		SimpleDateFormat sdfIn = new SimpleDateFormat("yyyyMMddHHmm");
		SimpleDateFormat sdfOut = new SimpleDateFormat("HH:mm");
		String timeStr = "";
		try {
			// A null publishTime also throws here and ends up in the fallback below.
			Date date = sdfIn.parse(publishTime);
			timeStr = sdfOut.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to the last four characters with no colon, e.g. "1430". A value that is
			// null or shorter than four characters gives "".
			if (publishTime != null && publishTime.length() >= 4) {
				timeStr = publishTime.substring(publishTime.length() - 4);
			} else {
				timeStr = "";
			}
		}
		return timeStr;
	}

	public String getPm25() {
		return pm25;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setAQI(String aQI) {
		AQI = aQI;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	@Override
	public String toString() {
		return "SWA_AirInfo [pm25=" + pm25 + ", AQI=" + AQI + ", publishTime="
				+ publishTime + "]";
	}
}
