/*
 * Response entity for the feedback list request, which BaseJsonEntity points at
 * ApiUrls.feedbackListUrl. It carries a total count, a list of ProductRecommendEntity items, a
 * success flag and a message. The cache time is 0, and the method name and SOAP parse overrides
 * return null.
 */
package cn.belletor.cig.uair2.entity;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FeedbackEntity extends BaseJsonEntity<FeedbackEntity> {

	private static final long serialVersionUID = 1L;
	private Integer TotalCount;
	private List<ProductRecommendEntity> Entities;
	private String IsSuccess;
	private String Message;
	

	@Override
	public int getCacheTime() {
		return 0;
	}

	public List<ProductRecommendEntity> getEntities() {
		return Entities;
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
	

	public Integer getTotalCount() {
		return TotalCount;
	}

	@Override
	public String getUrl() {
		return ApiUrls.feedbackListUrl;
	}

	/**
	 * Returns null instead of building an entity from the SOAP object.
	 */
	@Override
	public FeedbackEntity parseSoapObject2Entity(SoapObject obj) {

		return null;
	}
	public void setEntities(List<ProductRecommendEntity> entityList) {
		this.Entities = entityList;
	}
	public void setIsSuccess(String isSuccess) {
		this.IsSuccess = isSuccess;
	}
	public void setMessage(String message) {
		this.Message = message;
	}  
	public void setTotalCount(Integer totalCount) {
		this.TotalCount = totalCount;
	}  
	
}
