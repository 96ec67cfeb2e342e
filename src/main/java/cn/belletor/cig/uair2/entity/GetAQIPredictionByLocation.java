/*
 * Turns the SOAP response for a location's AQI prediction into per-pollutant six-hour value lists
 * and 48-hour range lists, and adds a combined "aqi" entry to each. parseSoapObject2Entity
 * flattens each level of SoapObject properties into name-to-value maps, reads the values by name,
 * and returns a new entity filled through the setters. Callers then read single values through
 * getPm25 and the six-hour map. A 48-hour list is selected by calling set48 before
 * getAQIPrediction48hoursList, which returns only the selected list, not the map.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;
import cn.belletor.cig.uair2.util.NumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.iaf.framework.util.DateFormat;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class GetAQIPredictionByLocation extends
		BaseJsonEntity<GetAQIPredictionByLocation> {

	private static final long serialVersionUID = -7415746464370070699L;
	/**
	 * Keyed by pollutant name, with "2.5" written as "25", plus the combined "aqi" key; each list
	 * holds the range predictions in response order.
	 */
	private HashMap<String, List<AQIPrediction>> AQIPrediction48hoursList = new HashMap<String, List<AQIPrediction>>();
	/**
	 * Keyed the same way; each list holds one integer value per hour, in response order.
	 */
	private HashMap<String, List<Integer>> AQIPrediction6hoursList = new HashMap<String, List<Integer>>();

	private List<String> PredictionTimeList = new ArrayList<String>();
	/**
	 * The list picked out of AQIPrediction48hoursList by set48; it stays empty until set48 is
	 * called.
	 */
	private List<AQIPrediction> aAQIPrediction48hoursList = new ArrayList<AQIPrediction>();

	public List<AQIPrediction> getAQIPrediction48hoursList() {
		return aAQIPrediction48hoursList;
	}

	public HashMap<String, List<Integer>> getAQIPrediction6hoursList() {
		return AQIPrediction6hoursList;
	}

	@Override
	public int getCacheTime() {
		return ApiUrls.getDefaultLimit();
	}

	@Override
	public String getMethodName() {
		return "GetAQIPredictionByLocation";
	}

	/**
	 * Maps a 1-based hour to the PM25 list, for example num 3 reads index 2. Any num above 6 is
	 * clamped to the last entry, so 9 reads index 5. It returns null for num 0 or below, when
	 * there is no PM25 list, or when that list does not hold exactly six values.
	 */
	public String getPm25(int num) {
		String value;
		if (num > 0 && num <= 6
				&& AQIPrediction6hoursList.get("PM25") != null
				&& AQIPrediction6hoursList.get("PM25").size() == 6) {
			value = "" + AQIPrediction6hoursList.get("PM25").get(num - 1);
		} else {
			if (num > 6
					&& AQIPrediction6hoursList.get("PM25") != null
					&& AQIPrediction6hoursList.get("PM25").size() == 6) {
				value = "" + AQIPrediction6hoursList.get("PM25").get(5);
			} else {
				value = null;
			}
		}
		return value;
	}

	public List<String> getPredictionTimeList() {
		return PredictionTimeList;
	}

	@Override
	public String getUrl() {
		return "http://pollution-api.example/api/api3.asmx?" + getMethodName();

	}

	@Override
	public GetAQIPredictionByLocation parseSoapObject2Entity(
			SoapObject soapObject) {
		GetAQIPredictionByLocation entity = new GetAQIPredictionByLocation();
		// Locals shadow the fields of the same name; everything is built here and handed to the
		// new entity, so this instance is left unchanged.
		HashMap<String, List<AQIPrediction>> AQIPrediction48hoursList = new HashMap<String, List<AQIPrediction>>();
		HashMap<String, List<Integer>> AQIPrediction6hoursList = new HashMap<String, List<Integer>>();
		ArrayList<String> PredictionTimeList = new ArrayList<String>();

		PropertyInfo propertyInfo;
		int count = soapObject.getPropertyCount();
		HashMap<String, Object> quo_map = new HashMap<String, Object>();
		for (int i = 0; i < count; i++) {
			propertyInfo = new PropertyInfo();
			soapObject.getPropertyInfo(i, propertyInfo);
			quo_map.put(propertyInfo.getName(), propertyInfo.getValue());
		}
		// PredictTime must be present, or toString throws; it is the base time for every derived
		// time below.
		String pre_time = quo_map.get("PredictTime").toString();
		// Passes offsets of 60, 120, … 360 to DateFormat.getPlusSixDate, one for each of the six
		// hourly values.
		for (int i = 0; i < 6; i++) {
			PredictionTimeList
					.add(DateFormat.getPlusSixDate(pre_time, (i + 1) * 60));
		}
		int predictions_size = ((SoapObject) quo_map.get("Predictions"))
				.getPropertyCount();
		ArrayList<SoapObject> predictions_li = new ArrayList<SoapObject>();
		for (int i = 0; i < predictions_size; i++) {
			propertyInfo = new PropertyInfo();
			((SoapObject) quo_map.get("Predictions")).getPropertyInfo(i,
					propertyInfo);
			predictions_li.add((SoapObject) propertyInfo.getValue());
		}

		for (int i = 0; i < predictions_li.size(); i++) {
			SoapObject preSoapObject = (SoapObject) predictions_li.get(i);
			Map<String, Object> pre_map = new HashMap<String, Object>();
			int pre_size = preSoapObject.getPropertyCount();
			for (int j = 0; j < pre_size; j++) {
				propertyInfo = new PropertyInfo();
				preSoapObject.getPropertyInfo(j, propertyInfo);
				pre_map.put(propertyInfo.getName(), propertyInfo.getValue());
			}
			String polluName = pre_map.get("PollutantName").toString();
			// Rewrites a name such as "PM2.5" to "PM25", so it matches the key that getPm25 reads.
			polluName = polluName.replace("2.5", "25");
			SoapObject value6soapObject = (SoapObject) pre_map
					.get("ValuePredictions");
			SoapObject preli48soapObject = (SoapObject) pre_map
					.get("RangePredictions");
			int value_size = value6soapObject.getPropertyCount();
			ArrayList<Integer> value_list = new ArrayList<Integer>();
			for (int k = 0; k < value_size; k++) {
				propertyInfo = new PropertyInfo();
				value6soapObject.getPropertyInfo(k, propertyInfo);
				// Each hourly value must be an integer string, or Integer.valueOf throws and the
				// whole parse fails.
				value_list.add(Integer.valueOf(propertyInfo.getValue()
						.toString()));
			}
			AQIPrediction6hoursList.put(polluName, value_list);
			int pre48_size = preli48soapObject.getPropertyCount();
			ArrayList<SoapObject> preli48_list = new ArrayList<SoapObject>();
			for (int k = 0; k < pre48_size; k++) {
				propertyInfo = new PropertyInfo();
				preli48soapObject.getPropertyInfo(k, propertyInfo);
				preli48_list.add((SoapObject) propertyInfo.getValue());
			}
			ArrayList<AQIPrediction> aQIPredictionList = new ArrayList<AQIPrediction>();
			for (SoapObject soapObject2 : preli48_list) {
				Map<String, Object> aqi48_map = new HashMap<String, Object>();
				AQIPrediction aqiPrediction = new AQIPrediction();
				int aqi_size = soapObject2.getPropertyCount();
				for (int j = 0; j < aqi_size; j++) {
					propertyInfo = new PropertyInfo();
					soapObject2.getPropertyInfo(j, propertyInfo);
					aqi48_map.put(propertyInfo.getName(),
							propertyInfo.getValue());
				}
				aqiPrediction.setStartHour(NumberParser.parseInt(aqi48_map.get(
						"StartHour").toString()));
				aqiPrediction.setEndHour(NumberParser.parseInt(aqi48_map.get(
						"EndHour").toString()));
				aqiPrediction.setMaxAQI(NumberParser.parseInt(aqi48_map.get(
						"MaxAQI").toString()));
				aqiPrediction.setMinAQI(NumberParser.parseInt(aqi48_map.get(
						"MinAQI").toString()));
				// Range start and end dates are PredictTime plus the hour offset in minutes, for
				// example StartHour 24 gives 1440 minutes.
				aqiPrediction.setStartDate(DateFormat.getDateAfterMinutes(pre_time,
						aqiPrediction.getStartHour() * 60));
				aqiPrediction.setEndDate(DateFormat.getDateAfterMinutes(pre_time,
						aqiPrediction.getEndHour() * 60));
				aQIPredictionList.add(aqiPrediction);

			}
			// A later prediction with the same pollutant name replaces the earlier one in both
			// maps.
			AQIPrediction48hoursList.put(polluName, aQIPredictionList);
		}
		int max_aqi;
		ArrayList<Integer> aqi_list = new ArrayList<Integer>();
		// Builds the combined hourly series as the largest value across all pollutants at each
		// hour, floored at 0; for example PM25 80 and O3 95 at hour 0 give 95. Every pollutant
		// list must hold at least six values, or get(i) throws.
		for (int i = 0; i < 6; i++) {
			max_aqi = 0;
			for (Object o : AQIPrediction6hoursList.keySet()) {
				ArrayList<Integer> li = (ArrayList<Integer>) AQIPrediction6hoursList.get(o);
				max_aqi = (li.get(i) > max_aqi) ? li.get(i) : max_aqi;
			}
			aqi_list.add(max_aqi);
		}
		// Added only after the loop, so the "aqi" entry is never compared against itself.
		AQIPrediction6hoursList.put("aqi", aqi_list);
		ArrayList<AQIPrediction> aqi_preli = new ArrayList<AQIPrediction>();
		int min_aqi, max_aqi2;
		// Builds three combined ranges, so every pollutant's range list needs at least three
		// entries. Both min_aqi and max_aqi2 take the largest value seen across pollutants. The
		// start and end hours and dates come from whichever pollutant the HashMap visits last.
		for (int i = 0; i < 3; i++) {
			AQIPrediction aqiPrediction = new AQIPrediction();
			min_aqi = 0;
			max_aqi2 = 0;
			for (Object o : AQIPrediction48hoursList.keySet()) {
				ArrayList<AQIPrediction> li = (ArrayList<AQIPrediction>) AQIPrediction48hoursList.get(o);
				min_aqi = (li.get(i).getMinAQI() > min_aqi) ? li.get(i)
						.getMinAQI() : min_aqi;
				max_aqi2 = (li.get(i).getMaxAQI() > max_aqi2) ? li.get(i)
						.getMaxAQI() : max_aqi2;
				aqiPrediction.setEndDate(li.get(i).getEndDate());
				aqiPrediction.setStartDate(li.get(i).getStartDate());
				aqiPrediction.setStartHour(li.get(i).getStartHour());
				aqiPrediction.setEndHour(li.get(i).getEndHour());
			}
			aqiPrediction.setMinAQI(min_aqi);
			aqiPrediction.setMaxAQI(max_aqi2);
			aqi_preli.add(aqiPrediction);
		}
		AQIPrediction48hoursList.put("aqi", aqi_preli);

		entity.setAQIPrediction6hoursList(AQIPrediction6hoursList);
		entity.setAQIPrediction48hoursList(AQIPrediction48hoursList);
		entity.setPredictionTimeList(PredictionTimeList);
		return entity;
	}

	/**
	 * Selects the list stored for a pollutant name, including "aqi"; an unknown name leaves the
	 * selection null.
	 */
	public void set48(String polluname) {
		aAQIPrediction48hoursList = AQIPrediction48hoursList.get(polluname);
	}

	public void setAQIPrediction48hoursList(
			HashMap<String, List<AQIPrediction>> aqiPrediction48hoursList) {
		AQIPrediction48hoursList = aqiPrediction48hoursList;
	}

	public void setAQIPrediction6hoursList(
			HashMap<String, List<Integer>> qIPrediction6hoursList) {
		AQIPrediction6hoursList = qIPrediction6hoursList;
	}

	public void setPredictionTimeList(List<String> predictionTimeList) {
		PredictionTimeList = predictionTimeList;
	}

}
