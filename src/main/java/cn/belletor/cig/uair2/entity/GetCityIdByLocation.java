/*
 * Looks up the city ID for a location through the GetCityIdByLocation SOAP method, which the
 * default cache limit caches. Parsing copies the response's "CityId" property into a new entity.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import org.ksoap2.serialization.SoapObject;

public class GetCityIdByLocation extends BaseJsonEntity<GetCityIdByLocation> {


	private String CityID;

	@Override
	public int getCacheTime() {
		return ApiUrls.getDefaultLimit();
	}

	public String getCityID() {
		return CityID;
	}

	@Override
	public String getMethodName() {
		return "GetCityIdByLocation";
	}

	@Override
	public String getUrl() {
		// The URL is built from getMethodName, so renaming the method also changes the endpoint; a
		// "?" follows the name.
		return "http://pollution-api.example/api/api2.asmx?" + getMethodName() + "?";
	}

	@Override
	public GetCityIdByLocation parseSoapObject2Entity(SoapObject soapObject) {
		GetCityIdByLocation entity = new GetCityIdByLocation();
		// The response property is spelled "CityId", which differs in case from the field name.
		entity.setCityID(soapObject.getProperty("CityId").toString());
		return entity;
	}

	public void setCityID(String cityID) {
		CityID = cityID;
	}

}
