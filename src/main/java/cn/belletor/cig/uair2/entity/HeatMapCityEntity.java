package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.util.WeatherIcons;

/**
 * A city with a heat map: its name, 9-digit weather area id and 3-digit AQI city id.
 */
public class HeatMapCityEntity {
	private String cityName;
	private String areaId;
	private String cityId;

	public HeatMapCityEntity(String cityName, String areaId, String cityId) {
		this.cityName = cityName;
		this.areaId = areaId;
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getCityId() {
		return cityId;
	}

	public int getCityIcon() {
		return WeatherIcons.getCityIcon(cityId);
	}
}
