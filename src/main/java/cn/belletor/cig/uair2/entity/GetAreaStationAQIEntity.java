/*
 * Names the SOAP method GetStationAQIByCity but gives no URL and no cache time. Its parser writes
 * the raw response to the log under the tag "tagg" and returns null, so no station data reaches
 * callers.
 */
package cn.belletor.cig.uair2.entity;

import android.util.Log;

import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import org.ksoap2.serialization.SoapObject;

public class GetAreaStationAQIEntity extends BaseJsonEntity<GetAreaStationAQIEntity>{

	private static final long serialVersionUID = -8526661756545981527L;


	@Override
	public int getCacheTime() {
		return 0;
	}

	@Override
	public String getMethodName() {	
		
		return "GetStationAQIByCity";

	}

	@Override
	public String getUrl() {
		return null;
	}
	
	@Override
	public GetAreaStationAQIEntity parseSoapObject2Entity(
			SoapObject soapObject) {
		Log.i("tagg", "soap");
		Log.i("tagg", soapObject.toString());
		return null;
	}

}
