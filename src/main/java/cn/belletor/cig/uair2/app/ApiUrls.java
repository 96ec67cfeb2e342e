package cn.belletor.cig.uair2.app;

/**
 * These constants copy ApiConfig.aqiApiUrl and airAppUrl when this class is first loaded, so
 * reassigning those fields later does not change them. Entries ending in "?" are ready for a query
 * string; the others end at the path.
 */
public class ApiUrls {
	// region PM2.5
	/** PM25 */
	public static final String pm25CurrentAqiUrl = ApiConfig.aqiApiUrl
			+ "/api/PM25/GetCurrentAQI?";

	// endregion

	// region AQI
	/** aqi */
	public static final String currentAqiUrl = ApiConfig.aqiApiUrl
			+ "/api/UAir/GetCurrentAQI?";

	// endregion

	// region historyAqi
	/** historyAqi */
	public static final String historyAqiUrl = ApiConfig.aqiApiUrl
			+ "/api/Uair/GetHistoryAQI?";

	// endregion

	// region 登录日志
	/** 登录日志 */
	public static final String loginLogUrl = ApiConfig.airAppUrl
			+ "/Log/AddLoginLog?";

	// endregion

	/** 插件列表 */
	public static final String pluginListUrl = ApiConfig.airAppUrl
			+ "/Plugin/PluginList";

	/** 插件详情 */
	public static final String pluginDetailUrl = ApiConfig.airAppUrl
			+ "/Plugin/PluginDetail?";

	/** 插件点赞 */
	public static final String pluginLikeUrl = ApiConfig.airAppUrl
			+ "/Plugin/PluginLike";

	/** 插件点赞数 */
	public static final String pluginLikeCountUrl = ApiConfig.airAppUrl
			+ "/Plugin/PluginLikeCount";

	/**
	 * 车辆限行
	 */
	public static final String vehicleLimitUrl = ApiConfig.airAppUrl
			+ "/VehicleLimit/LimitLine?";

	/**
	 * 获取默认值
	 * 
	 * @return 默认值
	 */
	public static int getDefaultLimit() {
		return 120;
	}

	// region 生活指数
	/**
	 * 获取当前天气指数
	 */
	public static final String weatherIndexUrl = ApiConfig.airAppUrl
			+ "/Weather/WeatherIndex?";
	// endregion

	// region 天气预报_根据城市id
	/**
	 * 根据区域id获取天气预报
	 */
	public static final String weatherByAreaUrl = ApiConfig.airAppUrl
			+ "/Weather/WeatherByAreaID?";
	// endregion

	// region 诗句接口
	/** poem */
	public static final String poemUrl = ApiConfig.airAppUrl
			+ "/Poem/getPoem?";

	// endregion

	// region 留言列表
	/** feedback */
	public static final String feedbackListUrl = ApiConfig.airAppUrl
			+ "/feedback/getlist?";

	// region 增加留言
	/** feedback */
	public static final String feedbackAddUrl = ApiConfig.airAppUrl
			+ "/feedback/add?";

	// region 赞留言
	/** feedback */
	public static final String feedbackLikeUrl = ApiConfig.airAppUrl
			+ "/feedback/like?";

	// region 天气日历
	/**
	 * 获取天气日历
	 */
	public static final String weatherCalendarUrl = ApiConfig.airAppUrl
			+ "/Weather/WeatherCalendar";
	// endregion
}
