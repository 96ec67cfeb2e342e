/*
 * Models the reply to a like request sent to ApiUrls.pluginLikeUrl, which carries only a success
 * flag and a message and no payload. The cache time is 0, there is no SOAP method name, and the
 * SOAP parser returns null.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import org.ksoap2.serialization.SoapObject;

public class PluginPraiseEntity extends BaseJsonEntity<PluginPraiseEntity>{
	private static final long serialVersionUID = -5637542311803887921L;
	
	private boolean IsSuccess;
	private String Message;
	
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

	@Override
	public String getMethodName() {
		return null;
	}

	@Override
	public String getUrl() {
		return ApiUrls.pluginLikeUrl;
	}

	@Override
	public int getCacheTime() {
		return 0;
	}

	@Override
	public PluginPraiseEntity parseSoapObject2Entity(SoapObject object) {
		return null;
	}
	
}
