/*
 * Holds one city's air reading from the GetAirInfoByCity SOAP call: pollutants, a weather code,
 * wind, humidity, temperature, pressure and an update time. parseSoapObject2Entity flattens the
 * reply's properties into a map keyed by name and copies each one that is present, so absent keys
 * leave their field at 0 or null. getAQI is not stored; it is derived from three of the pollutant
 * fields.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import java.util.HashMap;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class MSRA_CityInfo extends  BaseJsonEntity<MSRA_CityInfo> { 
	
	private static final long serialVersionUID = -5922173435909452350L;
	
	
	private int NO2;
	private int PM10;
	private int PM25;
	private int CO;
	private int O3;
	private int SO2;
	private int nWind;
	private int nHumidity;
	private int nTemperature;
	private int nPressure;
	/**
	 * Raw integer copied from the Weather property.
	 */
	private int nWeather;
	private String updateTime;

	/**
	 * Returns the largest of NO2, PM10 and PM25; CO, O3 and SO2 take no part. Example: with NO2
	 * 40, PM10 85 and PM25 60, NO2 is not greater than PM10, so the PM10 branch runs and returns
	 * 85 because 85 > 60.
	 */
	public int getAQI() {
		return  NO2 >  PM10 ? (NO2 >  PM25 ? NO2 :  PM25) :  (PM10 >  PM25 ?  PM10 :  PM25); 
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

	public int getnWeather() {
		return nWeather;
	}

	public void setnWeather(int nWeather) {
		this.nWeather = nWeather;
	}
	
	@Override
	public String getMethodName() {
		return "GetAirInfoByCity";
	}

	@Override
	public String getUrl() {
		return "http://airservice.example/api/api2.asmx?" + this.getMethodName();
	}
	
	@Override
	public int getCacheTime() {
		return ApiUrls.getDefaultLimit();
	}

	@Override
	public MSRA_CityInfo parseSoapObject2Entity(SoapObject object) {
		MSRA_CityInfo airInfo = new MSRA_CityInfo();
		// When two properties share a name, the value read last is kept.
		HashMap<String, Object> map = new HashMap<String, Object>();
		int propertyCount = object.getPropertyCount();
		for (int i = 0; i < propertyCount; i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, info);
			map.put(info.getName(), info.getValue());
		}
		// Each key is read only when present, so a partial reply still yields an object. A present
		// but non-integer value still makes parseInt throw NumberFormatException.
		if (map.get("NO2")!=null)
			airInfo.NO2 = Integer.parseInt(map.get("NO2").toString());
		if (map.get("PM25")!=null)
			airInfo.PM25 = Integer.parseInt(map.get("PM25").toString());
		if (map.get("PM10")!=null)
			airInfo.PM10 = Integer.parseInt(map.get("PM10").toString());
		if (map.get("SO2")!=null)
			airInfo.SO2 = Integer.parseInt(map.get("SO2").toString());
		if (map.get("O3")!=null)
			airInfo.O3 = Integer.parseInt(map.get("O3").toString());
		if (map.get("CO")!=null)
			airInfo.CO = Integer.parseInt(map.get("CO").toString());
		if (map.get("Weather")!=null)
			airInfo.nWeather = Integer.parseInt(map.get("Weather").toString());
		if (map.get("Wind")!=null)
			airInfo.nWind = Integer.parseInt(map.get("Wind").toString());
		if (map.get("Humidity")!=null)
			airInfo.nHumidity = Integer.parseInt(map.get("Humidity").toString());
		if (map.get("Pressure")!=null)
			airInfo.nPressure = Integer.parseInt(map.get("Pressure").toString());
		// Temperature goes through parseInt here, so a value with a fraction, such as 23.5, throws
		// NumberFormatException.
		if (map.get("Temperature")!=null)
			airInfo.nTemperature = Integer.parseInt(map.get("Temperature").toString());
		// The T between date and time is replaced by a space.
		if (map.get("UpdateTime")!=null)
			airInfo.updateTime = map.get("UpdateTime").toString().replace('T', ' ');
		return airInfo;
		
	}
	
	@Override
	public String toString() {
		return "PM25: " + PM25 + " PM10: " + PM10 + " NO2: " + NO2;
	}
}
