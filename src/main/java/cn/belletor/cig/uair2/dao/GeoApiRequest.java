/*
 * Builds signed request URLs for the geo endpoints from an entity's base URL and a parameter map.
 * buildUrl joins the base URL, a sorted and encoded query string, and a signature suffix into
 * fullUrl. It keeps a cache key without the suffix. The signature is an HMAC-SHA1 over the base
 * URL, the parameters, the current minute and one app value. The suffix carries the same minute
 * with the other app value and the encoded key.
 */
package cn.belletor.cig.uair2.dao;

import android.annotation.SuppressLint;

import cn.belletor.cig.uair2.app.ApiConfig;
import cn.belletor.cig.uair2.util.HmacSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.iaf.framework.log.LogUtil;

/**
 * 封装请求url的对象
 *
 */
@SuppressLint("SimpleDateFormat")
public abstract class GeoApiRequest<T extends BaseJsonEntity<T>> {

	protected BaseJsonEntity<T> entity;

	// 缓存时间(毫秒)
	protected long cacheTimeMillis = 0;

	// 基础地址
	protected String baseUrl = "";
	// 完整请求地址
	protected String fullUrl = "";

	// 缓存所用的Key
	protected String cacheKeyUrl = "";

	// 强制使用该URL作为cacheKey
	protected String overrideUrl = null;

	// 时间格式器
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");

	public GeoApiRequest(BaseJsonEntity<T> _entity) {
		this.entity = _entity;
		this.baseUrl = entity.getUrl();
		// getCacheTime is in minutes: 5 becomes 300000 ms.
		this.cacheTimeMillis = entity.getCacheTime() * 60000L;
	}

	/**
	 * 生成签名
	 *
	 */
	protected void buildUrl(HashMap<String, String> p) {
		String queryString = buildQueryString(p);

		this.fullUrl = baseUrl + queryString + buildSignedSuffix(p);
		// The cache key leaves out date and key, so equal parameters sent in different minutes
		// share one entry; a non-null overrideUrl replaces it outright.
		this.cacheKeyUrl = (overrideUrl == null ? baseUrl + queryString : overrideUrl);
		LogUtil.debug("[urlWhole]:" + this.fullUrl);
	}

	/**
	 * 生成签名（参数需要UrlEncode）
	 * 
	 */
	protected String buildSignedSuffix(HashMap<String, String> p) {
		StringBuilder sb = new StringBuilder();

		// The signed text starts with baseUrl, so the signature covers the endpoint as well as the
		// parameters.
		sb.append(this.baseUrl);

		// Unlike buildQueryString there is no null check here, so p must not be null; entries sort
		// descending by key, "b" before "a".
		List<Map.Entry<String, String>> parms = new ArrayList<Map.Entry<String, String>>(p.entrySet());

		//排序参数
		Collections.sort(
				parms,
				new UrlParamDescComparator(this));

		boolean firstParam = true;
		for (Map.Entry<String, String> pair : parms) {

			if (!firstParam) {
				sb.append("&");
			} else {
				firstParam = false;
			}

			try {
				sb.append(URLEncoder.encode(pair.getKey(), "UTF-8"));
				sb.append("=");
				String val = pair.getValue();
				if (val == null) {
					val = "";
				}
				// UrlEncode
				sb.append(URLEncoder.encode(val, "UTF-8"));
			} catch (UnsupportedEncodingException ignore) {
			}
		}

		// The minute string is made once and used in both the signed text and the suffix, so the
		// two always carry the same value.
		String date = dateFormat.format(new Date());
		sb.append("&date=").append(date);
		sb.append("&appid=").append(ApiConfig.getAppSecret(true));

		String key = "";
		try {
			// If encoding fails, key stays "" and the suffix ends with "&key=".
			key = URLEncoder.encode(HmacSigner
					.hmacSha1("weiruan_geo_data", sb.toString()), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The suffix is rebuilt from scratch without baseUrl or the parameters, which already sit
		// in fullUrl.
		sb = new StringBuilder();
		sb.append("&date=").append(date);
		sb.append("&appid=").append(ApiConfig.getAppSecret(false));
		sb.append("&key=").append(key);

		return sb.toString();
	}

	/**
	 * 生成未加密的字符串（参数需要UrlEncode）
	 * 
	 */
	protected String buildQueryString(HashMap<String, String> p) {
		// A null or empty map gives "", so fullUrl is then baseUrl plus the suffix.
		if (p == null || p.isEmpty()) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		List<Map.Entry<String, String>> parms = new ArrayList<Map.Entry<String, String>>(p.entrySet());
		//该方法对list进行排序，保证顺序相同
		Collections.sort(
				parms,
				new QueryParamDescComparator(this));

		boolean firstParam = true;
		for (Map.Entry<String, String> pair : parms) {

			if (!firstParam) {
				sb.append("&");
			} else {
				firstParam = false;
			}

			try {
				sb.append(URLEncoder.encode(pair.getKey(), "UTF-8"));
				sb.append("=");
				String val = pair.getValue();
				if (val == null) {
					val = "";
				}
				// UrlEncode
				sb.append(URLEncoder.encode(val, "UTF-8"));
			} catch (UnsupportedEncodingException ignore) {
			}
		}

		String queryString = sb.toString();
		// No leading ? or & is added, since buildUrl appends this straight after baseUrl; a lone
		// entry with empty key and value yields "=", length 1, and returns "".
		if (queryString.length() > 1) {
			return queryString;
		}

		return "";

	}

}
