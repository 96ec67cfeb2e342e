/*
 * Holds a city's current AQI heat-map points with the city ID and time, fetched from
 * ApiUrls.pm25CurrentAqiUrl with no SOAP method name and a cache time of 0. parseSoapObject2Entity
 * returns null, so the fields are filled only through the setters.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetAreaCurrentAQIEntity extends BaseJsonEntity<GetAreaCurrentAQIEntity> {

	private static final long serialVersionUID = -143596334278939732L;
	private String CityID;
	private String DateTime;	
	private ArrayList<HeatMapPointEntity> Points;
	public int getCacheTime() {
		return 0;
	}

	public String getCityID() {
		return CityID;
	}

	public String getDateTime() {
		return DateTime;
	}

	public String getMethodName() {		
		// No SOAP method is used; the request goes to the URL from getUrl.
		return null;
	}

	public ArrayList<HeatMapPointEntity> getPoints() {
		return Points;
	}

	public String getUrl() {
		return ApiUrls.pm25CurrentAqiUrl;
	}
	
	public GetAreaCurrentAQIEntity parseSoapObject2Entity(SoapObject soapObject) {	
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
