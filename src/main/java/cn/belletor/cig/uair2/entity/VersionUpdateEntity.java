/*
 * Wraps the version-check reply: a boolean success flag, a message and one VersionInfo. Unlike the
 * other entities, its URL is a fixed string held in this class rather than taken from ApiUrls. The
 * cache time is 0, and the SOAP parser and method name return null.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import org.ksoap2.serialization.SoapObject;

public class VersionUpdateEntity extends BaseJsonEntity<VersionUpdateEntity> {

	private static final long serialVersionUID = -4242348368926640471L;
	private boolean IsSuccess;
	private String Message;
	private VersionInfo Entity;
	
	@Override
	public int getCacheTime() {
		return 0;
	}
	public VersionInfo getEntity() {
		return Entity;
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
		return "http://updates.example/appversion/version";
	}
	/**
	 * The name isIsSuccess comes from putting the boolean prefix "is" in front of the field name
	 * IsSuccess, and callers must use it as spelled.
	 */
	public boolean isIsSuccess() {
		return IsSuccess;
	}
	
	@Override
	public VersionUpdateEntity parseSoapObject2Entity(SoapObject arg0) {
		return null;
	}
	
	public void setEntity(VersionInfo entity) {
		Entity = entity;
	}
	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	public void setMessage(String message) {
		Message = message;
	}

	
	
}
