/*
 * Maps the JSON reply of the plug-in list request to a success flag, a message and a list of
 * PlugInInfo items. For Gson, @SerializedName binds the keys IsSuccess, Message and Entities to
 * fields with different names, so the annotations, not the field names, must match the reply. The
 * request goes to ApiUrls.pluginListUrl with a cache time of 0 and no SOAP method name, and
 * parseSoapObject2Entity returns null.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * 更多功能列表的json解析对应的实体类
 *
 */
public class PlugInEntity extends BaseJsonEntity<PlugInEntity> {

	private static final long serialVersionUID = -8970283805809036420L;
	
	@SerializedName("IsSuccess")
	private boolean success;
	@SerializedName("Message")
	private String message;
	@SerializedName("Entities")
	private ArrayList<PlugInInfo> entities;
	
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
	
	public ArrayList<PlugInInfo> getEntities() {
		return entities;
	}
	
	public void setEntities(ArrayList<PlugInInfo> entities) {
		this.entities = entities;
	}
	
	@Override
	public String getMethodName() {
		return null;
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.pluginListUrl;
	}
	
	@Override
	public int getCacheTime() {
		return 0;
	}
	
	@Override
	public PlugInEntity parseSoapObject2Entity(SoapObject object) {
		return null;
	}
}
