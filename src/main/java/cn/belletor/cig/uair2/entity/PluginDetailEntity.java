/*
 * Wraps the plug-in detail reply: IsSuccess, Message and a single PluginDetail under the Entity
 * key. These keys are bound through @SerializedName to the fields success, message and entities.
 * Requests go to ApiUrls.pluginDetailUrl with a cache time of 0 and no SOAP method name, and the
 * SOAP parser returns null.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import com.google.gson.annotations.SerializedName;

import org.ksoap2.serialization.SoapObject;

public class PluginDetailEntity extends BaseJsonEntity<PluginDetailEntity>{
	

	private static final long serialVersionUID = 6068388925800329332L;
	
	
	@SerializedName("IsSuccess")
	private boolean success;
	@SerializedName("Message")
	private String message;
	/**
	 * Although the field is named in the plural, the Entity key holds one PluginDetail object, not
	 * a list.
	 */
	@SerializedName("Entity")
	private PluginDetail entities;
	
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}	
	

	public PluginDetail getEntities() {
		return entities;
	}

	public void setEntities(PluginDetail entities) {
		this.entities = entities;
	}


	@Override
	public String getMethodName() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.pluginDetailUrl;
	}

	@Override
	public int getCacheTime() {
		return 0;
	}

	@Override
	public PluginDetailEntity parseSoapObject2Entity(SoapObject object) {
		return null;
	}


}
