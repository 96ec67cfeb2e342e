/*
 * Reads tomorrow's per-pollutant AQI for a city from the GetTomorrowPredictionByCity SOAP method
 * into six integer fields. The response's top-level properties are collected into a name-to-value
 * map, and each field is read by its "_AQI" name into a new entity.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GetTomorrowPredictionByCity extends BaseJsonEntity<GetTomorrowPredictionByCity> {

	/**
	 * Each value stays 0 until a parse sets it.
	 */
	private int CO;
	private int NO2;
	private int O3;

	private int PM10;

	private int PM25;
	private int SO2;

	public int getCO() {
		return CO;
	}

	@Override
	public int getCacheTime() {
		return ApiUrls.getDefaultLimit();
	}

	@Override
	public String getMethodName() {
		return "GetTomorrowPredictionByCity";
	}

	public int getNO2() {
		return NO2;
	}

	public int getO3() {
		return O3;
	}

	public int getPM10() {
		return PM10;
	}

	public int getPM25() {
		return PM25;
	}

	public int getSO2() {
		return SO2;
	}

	@Override
	public String getUrl() {
		return "http://pollution-api.example/api/api2.asmx?" + getMethodName() + "?";
	}

	@Override
	public GetTomorrowPredictionByCity parseSoapObject2Entity(
			SoapObject soapObject) {
		GetTomorrowPredictionByCity entity = new GetTomorrowPredictionByCity();
		int count = soapObject.getPropertyCount();
		PropertyInfo pInfo;
		// If a property name appears twice, the later value wins.
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < count; i++) {
			pInfo = new PropertyInfo();
			soapObject.getPropertyInfo(i, pInfo);
			map.put(pInfo.getName(), pInfo.getValue());
		}
		// Each of the six *_AQI properties must be present and hold an integer string. A missing
		// one makes toString throw NullPointerException, and a non-integer makes parseInt throw,
		// so the whole parse fails rather than leaving a value at 0.
		entity.setPM25(Integer.parseInt(map.get("PM25_AQI").toString()));
		entity.setPM10(Integer.parseInt(map.get("PM10_AQI").toString()));
		entity.setSO2(Integer.parseInt(map.get("SO2_AQI").toString()));
		entity.setNO2(Integer.parseInt(map.get("NO2_AQI").toString()));
		entity.setCO(Integer.parseInt(map.get("CO_AQI").toString()));
		entity.setO3(Integer.parseInt(map.get("O3_AQI").toString()));
		return entity;
	}

	public void setCO(int co) {
		CO = co;
	}

	public void setNO2(int no2) {
		NO2 = no2;
	}

	public void setO3(int o3) {
		O3 = o3;
	}

	public void setPM10(int pM10) {
		PM10 = pM10;
	}

	public void setPM25(int pM25) {
		PM25 = pM25;
	}

	public void setSO2(int sO2) {
		SO2 = sO2;
	}

}
