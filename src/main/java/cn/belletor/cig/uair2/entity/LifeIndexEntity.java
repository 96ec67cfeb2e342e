/*
 * Holds a life-index reply: a success flag, a message and one LifeIndexContentEntity.
 * parseJson2Entity turns a JSON string into that object with Gson. getUrl points at
 * ApiUrls.weatherIndexUrl, the method name is null, the cache time is zero and the SOAP parser
 * returns null.
 */
package cn.belletor.cig.uair2.entity;

import android.util.Log;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.iaf.framework.exception.JsonServerException;

import org.ksoap2.serialization.SoapObject;

public class LifeIndexEntity extends BaseJsonEntity<LifeIndexEntity> {
	
//生活指数实体
	private static final String TAG = "LifeIndexEntity";
	private static final long serialVersionUID = -2018190834452074530L;
	
	/**
	 * Gson maps a JSON key to a field by the field name when no annotation is given, so renaming
	 * one of these fields stops it from being filled.
	 */
	private String IsSuccess;
	private String Message;
	private LifeIndexContentEntity Entity;
	
	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public LifeIndexContentEntity getEntities() {
		return Entity;
	}

	public void setEntities(LifeIndexContentEntity entity) {
		this.Entity = entity;
	}

	@Override
	public String getMethodName() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.weatherIndexUrl;
	}

	@Override
	public int getCacheTime() {
		return 0;
	}

	@Override
	public LifeIndexEntity parseSoapObject2Entity(SoapObject object) {
		return null;
	}

	@Override
	public LifeIndexEntity parseJson2Entity(String json)
			throws JsonServerException {
		// Gson builds its own instance, so this one is replaced on success. A syntax error is
		// logged and rethrown as JsonServerException. A null result skips setUpdateTime and is
		// returned as null.
		LifeIndexEntity entity = new LifeIndexEntity();
		Gson gson = new Gson();
		try {
			entity = gson.fromJson(json, LifeIndexEntity.class);
		} catch (JsonSyntaxException e) {
			Log.e(TAG, "parseJson2Entity JsonSyntaxException " + e.getMessage());
			throw new JsonServerException();
		}
		if (entity != null) {
			entity.setUpdateTime();
		}
		return entity;
	}	
	
	@Override
	public String toString() {
		// Entity may be absent from the reply, so the text "null" is printed in its place.
		String content="null";
		if(Entity!=null){
			content=Entity.toString();
		}
		return "LifeIndexEntity [IsSuccess=" + IsSuccess + ", Message="
				+ Message + ", Entities=" + content + "]";
	}
	
	
}
