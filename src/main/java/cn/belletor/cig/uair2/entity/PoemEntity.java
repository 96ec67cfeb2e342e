/*
 * Models the poem service's reply, whose message, success flag and content arrive as plain
 * strings. The inherited base-class contract is filled in for a JSON-only endpoint: getUrl
 * supplies the address and parseJson2Entity turns the response body into an instance, while the
 * SOAP hook and method name return null.
 */
package cn.belletor.cig.uair2.entity;

import android.util.Log;

import cn.belletor.cig.uair2.app.ApiUrls;
import cn.belletor.cig.uair2.dao.BaseJsonEntity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.iaf.framework.exception.JsonServerException;

import org.ksoap2.serialization.SoapObject;

public class PoemEntity extends BaseJsonEntity<PoemEntity> {

	private static final String TAG = "PoemEntity";

	private String message;
	private String isSuccess;
	private String entity;
	
	@Override
	public int getCacheTime() {
		return 0;
	}
	
	public String getEntity() {
		return entity;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public String getMessage() {
		return message;
	}
	@Override
	public String getMethodName() {
		return null;
	}
	@Override
	public String getUrl() {
		return ApiUrls.poemUrl;
	}
	@Override
	public PoemEntity parseJson2Entity(String data)
			throws JsonServerException {
		// This default is always replaced: Gson's result overwrites it, or parsing throws first.
		PoemEntity poemEntity = new PoemEntity();
		
		try {
			// Gson returns null for empty input, so the result may be null.
			poemEntity = new Gson().fromJson(data, PoemEntity.class);
		} catch (JsonSyntaxException e) {
			Log.e(TAG, "parseJson2Entity JsonSyntaxException " + e.getMessage());
			// Malformed JSON is logged and rethrown as the checked server exception, so callers
			// handle one failure type.
			throw new JsonServerException();
		}
		
		// Only a non-null result is stamped via setUpdateTime, and the possibly null value is
		// returned.
		if (poemEntity != null) {
			poemEntity.setUpdateTime();
		}
		return poemEntity;
	}
	@Override
	public PoemEntity parseSoapObject2Entity(SoapObject object) {
		return null;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
