/*
 * Holds one city or area entry: province, parent city name, city name and area id, plus an
 * optional nested list of sub-areas and a flag marking the located city. Equality and hashing rest
 * on the area id alone, so entries with the same id but different names compare equal and collide
 * in hash sets.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.util.WeatherIcons;

import java.io.Serializable;
import java.util.ArrayList;

public class CityArea implements Serializable {
	private static final long serialVersionUID = 6151850365330741404L;
	private String province;
	private String oneLevelCityname;
	private String cityname;
	private String areaid;
	private ArrayList<CityArea> areaList;

	private boolean isLocateCity = false;

	public CityArea() {

	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		CityArea other = (CityArea) o;
		// Two entries whose ids are both null count as equal, while a null id against a non-null
		// one does not.
		if (areaid == null) {
			if (other.areaid != null) {
				return false;
			}
		} else if (!areaid.equals(other.areaid)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return areaid == null ? 0 : areaid.hashCode();
	}

	public ArrayList<CityArea> getAreaList() {
		return areaList;
	}

	public String getAreaid() {
		return areaid;
	}

	/**
	 * The icon is looked up from the area id through WeatherIcons on each call rather than stored.
	 */
	public int getCityIcon() {
		return WeatherIcons.getWeatherIcon(areaid);
	}

	public String getCityname() {
		return cityname;
	}

	public String getOneLevelCityname() {
		return oneLevelCityname;
	}

	public String getProvince() {
		return province;
	}

	public boolean isLocateCity() {
		return isLocateCity;
	}

	public void setAreaList(ArrayList<CityArea> areaList) {
		this.areaList = areaList;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setLocateCity(boolean isLocateCity) {
		this.isLocateCity = isLocateCity;
	}

	public void setOneLevelCityname(String oneLevelCityname) {
		this.oneLevelCityname = oneLevelCityname;
	}

	public void setProvince(String province) {
		this.province = province;
	}

}
