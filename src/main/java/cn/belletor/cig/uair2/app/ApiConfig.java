/*
 * Holds the base addresses for weather requests and their four reverse-proxy mirrors, geo, AQI and
 * the app service, plus the app credentials and the device ID. The addresses are public non-final
 * statics, but ApiUrls copies aqiApiUrl and airAppUrl into final constants when that class loads,
 * so a later reassignment does not reach them.
 */
package cn.belletor.cig.uair2.app;

import android.provider.Settings;

/**
 * Api基础地址。
 * 
 */
public class ApiConfig {
	/** 天气的API */
	public static String weatherApiUrl = "http://webapi.weather.com.cn/data/?";
	/** 天气的反向代理1 */
	public static String weatherIpUrl1 = "http://203.0.113.1/data/?";
	/** 天气的反向代理2 */
	public static String weatherIpUrl2 = "http://203.0.113.2/data/?";
	/** 天气的反向代理3 */
	public static String weatherIpUrl3 = "http://203.0.113.3/data/?";
	/** 天气的反向代理4 */
	public static String weatherIpUrl4 = "http://203.0.113.4/data/?";

	public static String geoUrl = "http://geo.weather.com.cn/ag9n/?";
	/** AQI数据的API */
	public static String aqiApiUrl = "http://aqi-api.example/";

	/** 应用服务的API */
	public static String airAppUrl = "http://app-service.example";

	/**
	 * 获取app的key
	 * 
	 * @param isAll
	 *            是否为完整的key
	 * @return app的key
	 */
	public static String getAppId(boolean isAll) {
		String appIdFull = "YOUR_APP_ID";
		// With isAll false only the first six characters are returned, and substring throws if the
		// value is shorter than six.
		return isAll ? appIdFull : appIdFull.substring(0, 6);
	}

	/**
	 * 获取app的secret
	 * 
	 * @param isAll
	 *            是否为完整的secret
	 * @return app的secret
	 */
	public static String getAppSecret(boolean isAll) {
		String appSecretFull = "YOUR_APP_SECRET";
		return isAll ? appSecretFull : appSecretFull.substring(0, 6);
	}

	/**
	 * Reads Settings.Secure.ANDROID_ID through the content resolver of the object
	 * UAirApplication.b() returns.
	 */
	public static String getAndroidId() {
		return Settings.Secure.getString(UAirApplication.b()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

}
