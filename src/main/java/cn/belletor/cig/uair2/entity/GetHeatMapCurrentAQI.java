/*
 * Downloads a fixed area's inferred AQI grid as JSON and parses it with plain string searches,
 * with no JSON parser. Each object in the first array becomes a HeatMapPointEntity holding its
 * PM25 value and its latitude and longitude bounds. GetHeatMapHistoryAQI reuses parseJson2Entity
 * on slices of its own response.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class GetHeatMapCurrentAQI extends BaseJsonEntity<GetHeatMapCurrentAQI> {

	private static final long serialVersionUID = 6899805447353670793L;
	private String CityID;
	private String DateTime;
	private ArrayList<HeatMapPointEntity> Points;

	/**
	 * Returns the text after the first occurrence of find, up to the next comma or the end; for
	 * example, find "\"PM25\":" in "{\"PM25\":57,\"Lat_max\":30.1" gives "57".
	 */
	private static String findString(String res,String find){
		String re=res.substring(res.indexOf(find)+find.length());
		int jindex=re.indexOf(",");
		if(jindex>=0)
			return re.substring(0, jindex);
		return re;
	}
	@Override
	public int getCacheTime() {
		return ApiUrls.getDefaultLimit();
	}

	public String getCityID() {
		return CityID;
	}

	public String getDateTime() {
		return DateTime;
	}

	@Override
	public String getMethodName() {
		return null;
	}

	public ArrayList<HeatMapPointEntity> getPoints() {
		return Points;
	}

	@Override
	public String getUrl() {
		return "http://mapdata.example/Weather/AQIInferenceCity?areaID=101260101&level=2&";
	}

	@Override
	public GetHeatMapCurrentAQI parseJson2Entity(String json) {
		GetHeatMapCurrentAQI res = new GetHeatMapCurrentAQI();
		// City ID and time are not read from the response: the ID is a fixed constant and the time
		// is the moment of parsing.
		res.setCityID("321");
		res.setDateTime(new Date().toString());
		
		ArrayList<HeatMapPointEntity> points = new ArrayList<HeatMapPointEntity>();
		res.setPoints(points);
		
		// Keeps the text between the first '[' and the first ']'. A non-empty array also loses the
		// character just before ']', so "[{\"a\":1}]" becomes "{\"a\":1". "[]" becomes empty.
		json = json.substring(json.indexOf('[')+1, json.indexOf(']') == json.indexOf('[')+1 ? json.indexOf(']') : json.indexOf(']')-1);
		// Splitting on '}' gives one fragment per object; findString works inside a fragment, so
		// keys from other objects cannot leak in.
		String [] a=json.split("\\}");
 

		for(String p : a){
			// A fragment that lacks a key or holds a non-numeric value is skipped silently, as is
			// the empty fragment from "[]".
			try{
				
				HeatMapPointEntity point = new HeatMapPointEntity();
				point.setAQI(Integer.parseInt(findString(p, "\"PM25\":")));
				point.setLat_max(Double.parseDouble(findString(p, "\"Lat_max\":")));
				point.setLat_min(Double.parseDouble(findString(p, "\"Lat_min\":")));
				point.setLng_max(Double.parseDouble(findString(p, "\"Lng_max\":")));
				point.setLng_min(Double.parseDouble(findString(p, "\"Lng_min\":")));
				points.add(point);
			}catch(Throwable t){
				
			}
		}
		return res;
	}
	
	@Override
	public GetHeatMapCurrentAQI parseSoapObject2Entity(
			SoapObject soapObject) {
		return null;
	}


	public void setCityID(String cityID) {
		CityID = cityID;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public void setPoints(ArrayList<HeatMapPointEntity> points) {
		Points = points;
	}

}
