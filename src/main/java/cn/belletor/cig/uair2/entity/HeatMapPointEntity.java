/*
 * One serializable heat-map cell: an AQI value with the latitude and longitude bounds of its box,
 * plus a station name. GetHeatMapCurrentAQI fills the AQI (from the JSON "PM25" field) and the
 * four bounds, but not the station name.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

public class HeatMapPointEntity implements Serializable {

	private static final long serialVersionUID = 451618105491611290L;
	private String StationName;
	private double Lat_min;
	private double Lng_min;
	private double Lat_max;
	private double Lng_max;
	private int AQI;

	public int getAQI() {
		return AQI;
	}

	public double getLat_max() {
		return Lat_max;
	}

	public double getLat_min() {
		return Lat_min;
	}

	public double getLng_max() {
		return Lng_max;
	}

	public double getLng_min() {
		return Lng_min;
	}

	public String getStationName() {
		return StationName;
	}

	public void setAQI(int aQI) {
		AQI = aQI;
	}

	public void setLat_max(double lat_max) {
		Lat_max = lat_max;
	}

	public void setLat_min(double lat_min) {
		Lat_min = lat_min;
	}

	public void setLng_max(double lng_max) {
		Lng_max = lng_max;
	}

	public void setLng_min(double lng_min) {
		Lng_min = lng_min;
	}

	public void setStationName(String stationName) {
		StationName = stationName;
	}

}
