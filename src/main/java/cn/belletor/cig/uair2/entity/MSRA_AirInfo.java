/*
 * Carries one air-quality reading for a latitude/longitude box: pollutant values, wind, humidity,
 * temperature, the box bounds and an update time. parseSoapObject2Entity copies the SOAP reply's
 * properties into a map keyed by name and reads each field from it, so the reply's property names
 * decide what gets filled. getFormatPublishTime then turns the stored time into an hour:minute
 * label.
 */
package cn.belletor.cig.uair2.entity;

import android.annotation.SuppressLint;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import net.iaf.framework.util.LogUtil;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Silences the lint warning for SimpleDateFormat built without an explicit Locale in
 * getFormatPublishTime.
 */
@SuppressLint("SimpleDateFormat")
public class MSRA_AirInfo extends  BaseJsonEntity<MSRA_AirInfo> { 
	
	private static final long serialVersionUID = -5922173435909452350L;
	
	private int AQI;
	private int NO2;
	private int PM10;
	private int PM25;
	private int CO;
	private int O3;
	private int SO2;
	private int nWind;
	private int nHumidity;
	private int nTemperature;
	/**
	 * The SOAP parser never sets nPressure, so it stays 0 unless setnPressure is called.
	 */
	private int nPressure;
	private double Lat_max;
	private double Lat_min;
	private double Lng_max;
	private double Lng_min;
	private String updateTime;

	public int getAQI() {
		return AQI;
	}

	public void setAQI(int aQI) {
		AQI = aQI;
	}

	public int getNO2() {
		return NO2;
	}

	public void setNO2(int nO2) {
		NO2 = nO2;
	}

	@Override
	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getPM10() {
		return PM10;
	}

	public void setPM10(int pM10) {
		PM10 = pM10;
	}

	public int getPM25() {
		return PM25;
	}

	public void setPM25(int pM25) {
		PM25 = pM25;
	}

	public int getCO() {
		return CO;
	}

	public void setCO(int cO) {
		CO = cO;
	}

	public int getO3() {
		return O3;
	}

	public void setO3(int o3) {
		O3 = o3;
	}

	public int getSO2() {
		return SO2;
	}

	public void setSO2(int sO2) {
		SO2 = sO2;
	}

	public int getnWind() {
		return nWind;
	}

	public void setnWind(int nWind) {
		this.nWind = nWind;
	}

	public int getnHumidity() {
		return nHumidity;
	}

	public void setnHumidity(int nHumidity) {
		this.nHumidity = nHumidity;
	}

	public int getnTemperature() {
		return nTemperature;
	}

	public void setnTemperature(int nTemperature) {
		this.nTemperature = nTemperature;
	}

	public int getnPressure() {
		return nPressure;
	}

	public void setnPressure(int nPressure) {
		this.nPressure = nPressure;
	}

	public double getLat_max() {
		return Lat_max;
	}

	public void setLat_max(double lat_max) {
		Lat_max = lat_max;
	}

	public double getLat_min() {
		return Lat_min;
	}

	public void setLat_min(double lat_min) {
		Lat_min = lat_min;
	}

	public double getLng_max() {
		return Lng_max;
	}

	public void setLng_max(double lng_max) {
		Lng_max = lng_max;
	}

	public double getLng_min() {
		return Lng_min;
	}

	public void setLng_min(double lng_min) {
		Lng_min = lng_min;
	}

	@Override
	public String getMethodName() {
		return "GetAirInfoByLocation";
	}

	@Override
	public String getUrl() {
		return "http://airservice.example/api/api2.asmx?" + this.getMethodName() + "?";
	}

	@Override
	public int getCacheTime() {
		return ApiUrls.getDefaultLimit();
	}

	@Override
	public MSRA_AirInfo parseSoapObject2Entity(SoapObject object) {
		MSRA_AirInfo airInfo = new MSRA_AirInfo();
		LogUtil.e("Air service data:" + object);
		// When two properties share a name, the value read last is kept.
		HashMap<String, Object> map = new HashMap<String, Object>();
		int propertyCount = object.getPropertyCount();
		for (int i = 0; i < propertyCount; i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, info);
			map.put(info.getName(), info.getValue());
		}
		// Every key except Lng_min must be present. A missing one makes map.get return null and
		// toString throw NullPointerException. Non-integer text makes parseInt throw
		// NumberFormatException.
		airInfo.AQI = Integer.parseInt(map.get("AQI").toString());
		airInfo.NO2 = Integer.parseInt(map.get("NO2").toString());
		airInfo.PM25 = Integer.parseInt(map.get("PM25").toString());
		airInfo.PM10 = Integer.parseInt(map.get("PM10").toString());
		airInfo.CO = Integer.parseInt(map.get("CO").toString());
		airInfo.O3 = Integer.parseInt(map.get("O3").toString());
		airInfo.SO2 = Integer.parseInt(map.get("SO2").toString());
		airInfo.nWind = Integer.parseInt(map.get("Wind").toString());
		airInfo.nHumidity = Integer.parseInt(map.get("Humidity").toString());
		// Temperature may carry a fraction, so it is parsed as a double and truncated toward zero:
		// 23.7 gives 23 and -1.5 gives -1.
		airInfo.nTemperature = (int) Double.parseDouble(map.get("Temperature")
				.toString());
		// Swapping the T separator for a space lets getFormatPublishTime parse the value with its
		// yyyy-MM-dd HH:mm pattern.
		airInfo.updateTime = map.get("UpdateTime").toString().replace('T', ' ');
		airInfo.Lat_max = Double.valueOf(map.get("Lat_max").toString());
		airInfo.Lat_min = Double.valueOf(map.get("Lat_min").toString());
		airInfo.Lng_max = Double.valueOf(map.get("Lng_max").toString());
		// Lng_min is the only optional key; when it is absent the field keeps 0.0.
		if (map.get("Lng_min") != null)
			airInfo.Lng_min = Double.valueOf(map.get("Lng_min").toString());
		return airInfo;
	}

	/**
	 * Parses updateTime as yyyy-MM-dd HH:mm and prints HH:mm. parse reads only the leading text it
	 * needs, so trailing seconds do not break it. On any failure, null included, it falls back to
	 * the last five characters. It returns an empty string when updateTime is null or shorter than
	 * five characters.
	 */
	public String getFormatPublishTime() {
		SimpleDateFormat updateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat displayTimeFormat = new SimpleDateFormat("HH:mm");
		String result = "";
		try {
			result = displayTimeFormat.format(updateTimeFormat.parse(updateTime));
		} catch (Exception e) {
			e.printStackTrace();
			if (updateTime != null && updateTime.length() >= 5)
				result = updateTime.substring(updateTime.length() - 5);
		} 
		return result;
	}
	
	@Override
	public String toString() {
		// Separates the values with full-width commas; CO, O3 and SO2 are left out of the output.
		return String.format("%s，%s，%s，%s，%s，%s，%s，%s，%s，%s，%s，%s，%s",
				updateTime,
				AQI, NO2, PM25, PM10, nWind, nHumidity, 
				nTemperature, nPressure, Lat_max,
				Lat_min, Lng_max, Lng_min);
	}
	
}
