/*
 * Wraps the reply of the like-count request sent to ApiUrls.pluginLikeCountUrl: a success flag, a
 * message and one PluginGetPraiseInfo holding the plug-in's like total. The cache time is 0, there
 * is no SOAP method name, and parseSoapObject2Entity returns null.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import org.ksoap2.serialization.SoapObject;

public class PluginGetPraiseEntity extends BaseJsonEntity<PluginGetPraiseEntity>{

	private static final long serialVersionUID = -2871151898280943993L;
	
	private boolean IsSuccess;
	private String Message;
	private PluginGetPraiseInfo Entity;
	
	public boolean isIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public PluginGetPraiseInfo getEntity() {
		return Entity;
	}
	public void setEntity(PluginGetPraiseInfo entity) {
		Entity = entity;
	}
	
	@Override
	public String getMethodName() {
		return null;
	}
	
	@Override
	public String getUrl() {
		return ApiUrls.pluginLikeCountUrl;
	}
	
	@Override
	public int getCacheTime() {
		return 0;
	}
	
	@Override
	public PluginGetPraiseEntity parseSoapObject2Entity(SoapObject object) {
		return null;
	}

}
