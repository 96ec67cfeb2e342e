package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.HeatMapCityEntity;
import cn.belletor.cig.uair2.util.WeatherIcons;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 城市列表: assets/cities.tsv (province, city, district, area id; the row whose district is the
 * city itself stands for the city) and assets/heatmap_cities.tsv (city, area id, AQI city id).
 */
public class CityAreaDao {

	private static ArrayList<String[]> cities;
	private static ArrayList<String[]> heatMapCities;

	private static ArrayList<String[]> read(String file) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					net.iaf.framework.a.b.a().getAssets().open(file), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				if (line.trim().length() > 0) {
					rows.add(line.split("\t"));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rows;
	}

	private static synchronized ArrayList<String[]> cities() {
		if (cities == null) {
			cities = read("cities.tsv");
		}
		return cities;
	}

	private static synchronized ArrayList<String[]> heatMapCities() {
		if (heatMapCities == null) {
			heatMapCities = read("heatmap_cities.tsv");
		}
		return heatMapCities;
	}

	private static CityArea toCityArea(String[] row) {
		CityArea area = new CityArea();
		area.setProvince(row[0]);
		area.setOneLevelCityname(row[1]);
		area.setCityname(row[2]);
		area.setAreaid(row[3]);
		return area;
	}

	/**
	 * The area whose name is exactly name, or null.
	 */
	public CityArea findCityByName(String name) {
		for (String[] row : cities()) {
			if (row[2].equals(name)) {
				return toCityArea(row);
			}
		}
		return null;
	}

	/**
	 * 热门城市: the cities that have their own picture.
	 */
	public ArrayList<CityArea> getDefaultCities() {
		ArrayList<CityArea> result = new ArrayList<CityArea>();
		for (String[] row : cities()) {
			if (row[1].equals(row[2]) && WeatherIcons.getWeatherIcon(row[3]) != R.drawable.icon_other_city) {
				result.add(toCityArea(row));
			}
		}
		return result;
	}

	/**
	 * Areas whose own name or city name starts with text.
	 */
	public ArrayList<CityArea> searchCities(String text) {
		ArrayList<CityArea> result = new ArrayList<CityArea>();
		for (String[] row : cities()) {
			if (row[2].startsWith(text) || row[1].startsWith(text)) {
				result.add(toCityArea(row));
			}
		}
		return result;
	}

	/**
	 * The areas of the city named cityName, the city itself first; empty for any other name.
	 */
	public ArrayList<CityArea> findCitiesByDistrict(String cityName) {
		ArrayList<CityArea> result = new ArrayList<CityArea>();
		for (String[] row : cities()) {
			if (row[1].equals(cityName)) {
				result.add(toCityArea(row));
			}
		}
		return result;
	}

	/**
	 * The cities that have an area named district, each with its areas in areaList.
	 */
	public ArrayList<CityArea> findCitiesWithDistrict(String district) {
		ArrayList<CityArea> result = new ArrayList<CityArea>();
		for (String[] row : cities()) {
			if (row[2].equals(district)) {
				CityArea city = findCityByName(row[1]);
				if (city != null) {
					city.setAreaList(findCitiesByDistrict(row[1]));
					result.add(city);
				}
			}
		}
		return result;
	}

	/**
	 * The city an area belongs to, e.g. 海淀 gives 北京; an unknown name is returned as it is.
	 */
	public String getDistrictName(String name) {
		for (String[] row : cities()) {
			if (row[2].equals(name)) {
				return row[1];
			}
		}
		return name;
	}

	public ArrayList<HeatMapCityEntity> getHeatMapCities() {
		ArrayList<HeatMapCityEntity> result = new ArrayList<HeatMapCityEntity>();
		for (String[] row : heatMapCities()) {
			result.add(new HeatMapCityEntity(row[0], row[1], row[2]));
		}
		return result;
	}

	/**
	 * The heat map city named cityName, or null.
	 */
	public HeatMapCityEntity getHeatMapCity(String cityName) {
		for (HeatMapCityEntity city : getHeatMapCities()) {
			if (city.getCityName().equals(cityName)) {
				return city;
			}
		}
		return null;
	}
}
