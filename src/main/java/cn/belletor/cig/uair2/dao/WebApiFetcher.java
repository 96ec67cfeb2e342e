/*
 * Fetches an entity in one call. It sends the parameter map to the entity's base URL through
 * HttpRequester, rejects any non-200 response, and hands the body to the entity's JSON parser.
 */
package cn.belletor.cig.uair2.dao;

import android.util.Log;

import java.util.HashMap;

import net.iaf.framework.exception.NetworkException;
import net.iaf.framework.exception.ServerException;
import net.iaf.framework.http.HttpRequester;
import net.iaf.framework.http.HttpResult;

/**
 * 在程序中直接访问的对象
 *
 */
public class WebApiFetcher<T extends BaseJsonEntity<T>> extends WebApiRequest<T> {

	public WebApiFetcher(BaseJsonEntity<T> _entity, boolean _needSign) {
		super(_entity, _needSign);
	}

	/**
	 * 提交参数，获取实体对象
	 *
	 */
	public T fetch(HashMap<String, String> parms, boolean _needSign) throws NetworkException {

		// The request takes baseUrl and the raw map; fullUrl and the signature suffix built by
		// buildUrl are not used here.
		HttpResult urlResponse = new HttpRequester().request(baseUrl, parms);
		if (!urlResponse.getCode().equals("200")) {
			throw new NetworkException();
		}

		String json = urlResponse.getBody();
		Log.i("tagg", String.valueOf(json));

		// A null body raises ServerException before parsing; status and Gson errors come from
		// parseJson2Entity.
		if (json == null) {
			throw new ServerException();
		}

		return entity.parseJson2Entity(json);
	}

}
