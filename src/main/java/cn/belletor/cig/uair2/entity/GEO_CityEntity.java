/*
 * Response entity for the geolocation city lookup at ApiConfig.geoUrl, holding a GEO_CityInfo
 * result with a status and a message. It takes its cache time from ApiUrls.getDefaultLimit(), and
 * both the method name and the SOAP parse return null.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiConfig;
import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import org.ksoap2.serialization.SoapObject;

public class GEO_CityEntity extends BaseJsonEntity<GEO_CityEntity> {

	private static final long serialVersionUID = 8895957651901999011L;
	private GEO_CityInfo geo;
	private String status;
	private String msg;

	@Override
	public int getCacheTime() {
		return ApiUrls.getDefaultLimit();
	}

	public GEO_CityInfo getGeo() {
		return geo;
	}

	@Override
	public String getMethodName() {
		return null;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public String getUrl() {
		return ApiConfig.geoUrl;
	}

	@Override
	public GEO_CityEntity parseSoapObject2Entity(SoapObject soapObject) {
		return null;
	}

	public void setGeo(GEO_CityInfo geo) {
		this.geo = geo;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
