/*
 * Wraps the vehicle-restriction reply: a success flag and a message, both kept as strings, plus
 * one VehicleLimitContentEntity. parseJson2Entity maps the whole JSON text with a plain Gson, so
 * IsSuccess, Message and Entity are the expected keys, then stamps the update time and returns the
 * new object. The URL comes from ApiUrls, the cache time is 0, and the SOAP parser and method name
 * return null.
 */
package cn.belletor.cig.uair2.entity;

import android.util.Log;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.iaf.framework.exception.JsonServerException;

import org.ksoap2.serialization.SoapObject;

public class VehicleLimitEntity extends BaseJsonEntity<VehicleLimitEntity>{

	private static final String TAG = "VehicleLimitEntity";
	private static final long serialVersionUID = -615435643053491726L;
	
	private String IsSuccess;
	private String Message;
	/**
	 * Read from the key Entity but exposed as getEntities and setEntities; it holds a single
	 * record, not a list.
	 */
	private VehicleLimitContentEntity Entity;

	@Override
	public int getCacheTime() {
		return 0;
	}
	
	public VehicleLimitContentEntity getEntities() {
		return Entity;
	}
	public String getIsSuccess() {
		return IsSuccess;
	}
	public String getMessage() {
		return Message;
	}
	@Override
	public String getMethodName() {
		return null;
	}
	@Override
	public String getUrl() {
		return ApiUrls.vehicleLimitUrl;
	}
	
	@Override
	public VehicleLimitEntity parseJson2Entity(String json)
			throws JsonServerException {
		VehicleLimitEntity vl = new VehicleLimitEntity();
		try {
			Gson gson = new Gson();
			// Replaces the instance created above; a syntax error is logged and rethrown as
			// JsonServerException.
			vl = gson.fromJson(json, VehicleLimitEntity.class);
		} catch (JsonSyntaxException e) {
			Log.e(TAG, "parseJson2Entity JsonSyntaxException " + e.getMessage());
			throw new JsonServerException();
		}
		// Gson returns null for empty input, and in that case null is returned with no update
		// time.
		if (vl != null) {
			vl.setUpdateTime();
		}
		return vl;
	}
	
	@Override
	public VehicleLimitEntity parseSoapObject2Entity(SoapObject arg0) {
		return null;
	}
	
	public void setEntities(VehicleLimitContentEntity entities) {
		this.Entity = entities;
	}
	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}
	public void setMessage(String message) {
		Message = message;
	}
	@Override
	public String toString() {
		return "VehicleLimitEntity [IsSuccess=" + IsSuccess + ", Message="
				+ Message + ", Entities=" + Entity + "]";
	}
	
	
}
