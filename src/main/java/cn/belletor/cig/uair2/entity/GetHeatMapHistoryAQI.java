/*
 * Fetches a fixed area's inferred AQI grids for the past 24 hours and splits them into one
 * GetHeatMapCurrentAQI per snapshot, by slicing the response text rather than parsing JSON.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class GetHeatMapHistoryAQI extends BaseJsonEntity<GetHeatMapHistoryAQI> {

	private static final long serialVersionUID = 5123810258076910981L;
	private ArrayList<GetHeatMapCurrentAQI> CityAQI;

	@Override
	public int getCacheTime() {
		return ApiUrls.getDefaultLimit();
	}

	public ArrayList<GetHeatMapCurrentAQI> getCityAQI() {
		return CityAQI;
	}

	@Override
	public String getMethodName() {
		return null;
	}

	@Override
	public String getUrl() {
		// The "%20" between date and time is copied literally by SimpleDateFormat, so it becomes
		// the URL-encoded space in the query.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd%20HH:mm");
		String approximateEndTime = dateFormat.format(new Date());
		// The start time is exactly 24 hours earlier: 1000*60*60*24 = 86,400,000 ms.
		String approximateStartTime = dateFormat.format(new Date().getTime()-1000*60*60*24);
		return "http://mapdata.example/Weather/AQIInferenceCityHistory?areaID=101010100&level=2&start=" + approximateStartTime + "&end=" + approximateEndTime + "&";
	}

	@Override
	public GetHeatMapHistoryAQI parseJson2Entity(String json) {
		CityAQI = new ArrayList<GetHeatMapCurrentAQI>();

		// Segments from index 2 onward each carry one snapshot's array; the first two segments are
		// skipped. Each kept segment must contain '[' and ']', or substring throws.
		String[]a= json.split("AQIInference");
		//cut substring；
		for(int i=2;i<a.length;i++){
			GetHeatMapCurrentAQI aqi = new GetHeatMapCurrentAQI();
			CityAQI.add(aqi.parseJson2Entity(a[i].substring(a[i].indexOf('['),a[i].indexOf(']')+1)));
		}
		setUpdateTime();
		// Unlike the other parsers, this fills and returns this instance, after setUpdateTime
		// stamps it.
		return this;
	}
	
	@Override
	public GetHeatMapHistoryAQI parseSoapObject2Entity(SoapObject soapObject) {
		return null;
	}

	public void setCityAQI(ArrayList<GetHeatMapCurrentAQI> cityAQI) {
		CityAQI = cityAQI;
	}

}
