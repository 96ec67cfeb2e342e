/*
 * Builds request URLs for the web API from an entity's base URL, cache time and a parameter map,
 * with optional signing. buildUrl fills queryString, signatureSuffix, fullUrl and cacheKeyUrl in
 * one pass, so those fields are current only after it runs. Parameters are sorted ascending by key
 * and URL-encoded in both the query and the signed text. When signing is on, the suffix holds the
 * minute, an app id and an HMAC-SHA1 key computed over the base URL, parameters, minute and the
 * other app id variant.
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
public abstract class WebApiRequest<T extends BaseJsonEntity<T>> {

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

    // 请求字符串变量
    protected String queryString = "";

    // 签名字符串
    protected String signatureSuffix = "";

    // 是否启用签名
    protected boolean signEnabled = true;

    // 时间格式器
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");

    /**
     * Signing defaults to on; cache minutes become milliseconds, 10 giving 600000.
     */
    public WebApiRequest(BaseJsonEntity<T> _entity) {
        this.entity = _entity;
        this.baseUrl = entity.getUrl();
        this.cacheTimeMillis = entity.getCacheTime() * 60000L;
        this.signEnabled = true;//启用签名
    }

    /**
     * Same setup as the one-argument constructor, except the caller chooses signing; WebApiFetcher
     * passes its flag through here.
     */
    public WebApiRequest(BaseJsonEntity<T> _entity, boolean b) {
        this.entity = _entity;
        this.baseUrl = entity.getUrl();
        this.cacheTimeMillis = entity.getCacheTime() * 60000L;
        this.signEnabled = b;
    }

    /**
     * 生成签名
     */
    protected void buildUrl(HashMap<String, String> p) {
        //构建请求字符串
        this.queryString = buildQueryString(p);
        // With signing off the suffix is "", and fullUrl is baseUrl plus the query alone.
        signatureSuffix = buildSignedSuffix(p);///添加签名等字符串的地方
        this.fullUrl = baseUrl + queryString + signatureSuffix;
        // The cache key drops the suffix, so the changing date and key never split the cache for
        // equal parameters.
        this.cacheKeyUrl = (overrideUrl == null ? baseUrl + queryString : overrideUrl);

        LogUtil.debug("[urlWhole]:" + this.fullUrl);
    }

    /**
     * 生成签名（参数需要UrlEncode）
     */
    protected String buildSignedSuffix(HashMap<String, String> p) {
        // This check comes before p is touched, so a null map fails only when signing is on.
        if (!signEnabled) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        // The signed text begins with baseUrl, so the key also depends on the endpoint.
        sb.append(this.baseUrl);

        // Sorting ascending makes the signed text independent of HashMap iteration order.
        List<Map.Entry<String, String>> parms = new ArrayList<Map.Entry<String, String>>(p.entrySet());

        Collections.sort(
                parms,
                new UrlParamAscComparator(this));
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
                // 对每个值进行编码，可能含有特殊字符
                sb.append(URLEncoder.encode(val, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }

        // The minute is formatted once as yyyyMMddHHmm, twelve digits, and reused in the suffix,
        // so signature and suffix agree even across a minute boundary.
        String date = dateFormat.format(new Date());
        sb.append("&date=").append(date);
        // getAppId(true) goes into the signed text, and getAppId(false) goes into the suffix sent
        // with the request.
        sb.append("&appid=").append(ApiConfig.getAppId(true));

        //获取url加密后的字符串
        String key = "";
        try {
            // If encoding fails, key stays "" and the suffix ends with "&key=".
            key = URLEncoder.encode(HmacSigner
                    .hmacSha1("weiruan_webapi_data", sb.toString()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //生成签名字符串
        sb = new StringBuilder();
        sb.append("&date=").append(date);
        sb.append("&appid=").append(ApiConfig.getAppId(false));
        sb.append("&key=").append(key);

        return sb.toString();
    }

    /**
     * 生成未加密的字符串（参数需要UrlEncode）
     */
    protected String buildQueryString(HashMap<String, String> p) {
        // A null or empty map gives "", so fullUrl becomes baseUrl plus the suffix.
        if (p == null || p.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        List<Map.Entry<String, String>> parms = new ArrayList<Map.Entry<String, String>>(p.entrySet());

        // A fixed ascending order means one map always yields one string, which keeps cache keys
        // stable for equal parameters.
        Collections.sort(
                parms,
                new QueryParamAscComparator(this));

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
                // 对每个值进行编码，可能含有特殊字符
                sb.append(URLEncoder.encode(val, "UTF-8"));
            } catch (UnsupportedEncodingException ignore) {
            }
        }

        // No leading ? or & is added, since buildUrl appends this right after baseUrl; a lone
        // entry with empty key and value yields "=", length 1, and returns "".
        String queryString = sb.toString();
        if (queryString.length() > 1) {
            return queryString;
        }

        return "";

    }

}
