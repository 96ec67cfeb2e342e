/*
 * Response entity for the feedback like request at ApiUrls.feedbackLikeUrl, holding only a success
 * flag and a message. It reports a cache time of 0 and returns null for both the method name and
 * the SOAP parse.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import org.ksoap2.serialization.SoapObject;

public class FeedbackPraiseEntity extends BaseJsonEntity<FeedbackPraiseEntity> {

	private static final long serialVersionUID = 1L;
        
	private String IsSuccess;
	private String Message;
	

	@Override
	public int getCacheTime() {
		return 0;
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
		return ApiUrls.feedbackLikeUrl;
	}

	@Override
	public FeedbackPraiseEntity parseSoapObject2Entity(SoapObject obj) {

		return null;
	}

	public void setIsSuccess(String isSuccess) {
		this.IsSuccess = isSuccess;
	}
	public void setMessage(String message) {
		this.Message = message;
	}  
	
}
