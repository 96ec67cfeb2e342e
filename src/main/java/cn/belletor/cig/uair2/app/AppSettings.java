/*
 * Persists app state and user settings in one preferences store named UAir_SP_AppStatus, opened
 * with Context.MODE_MULTI_PROCESS. Each public getter and setter pair binds one fixed key to the
 * typed getX and putX helpers at the end of the class, and each helper calls initPrefs before
 * touching the store. Getters pass a default value alongside the key, and a key has to be written
 * and read through helpers of the same type. registerPrefsListener attaches a change listener
 * through prefs.a() when that is available.
 */
package cn.belletor.cig.uair2.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 对应用状态与设置进行持久化管理。
 * 
 * 
 */
public class AppSettings {

	/**
	 * Single store shared by every accessor; only initPrefs assigns it, and nothing in this class
	 * sets it back to null.
	 */
	private static net.iaf.framework.e.f prefs = null;

	static {
		// Creates the store as the class loads, before any accessor can run.
		initPrefs();
	}

	private static void initPrefs() {
		// Builds the store only while the field is null, so the repeated calls from each helper
		// keep one instance.
		if (prefs == null) {
			// MODE_MULTI_PROCESS asks Android to reload the preferences file when another process
			// has written it.
			prefs = new net.iaf.framework.e.f(net.iaf.framework.a.b.a(),
					"UAir_SP_AppStatus",
					Context.MODE_MULTI_PROCESS);
		}
	}

	/**
	 * 注册设置变化的监听器
	 * 
	 * @param settingsListener
	 */
	public static void registerPrefsListener(
			SharedPreferences.OnSharedPreferenceChangeListener settingsListener) {
		// Skips registration when the store or prefs.a() is null; the listener is then never
		// attached and no error is raised.
		if (prefs != null && prefs.a() != null) {
			prefs.a().registerOnSharedPreferenceChangeListener(
					settingsListener);
		}
	}

	// 是否连接wifi
	public static boolean isWifi() {
		return getBoolean("is_wifi", false);
	}

	public static void setWifi(boolean isWifi) {
		// Every boolean setter delegates to putBoolean, which writes through prefs.b under the
		// literal key shown.
		putBoolean("is_wifi", isWifi);
	}

	// 是否插件加载背景
	public static boolean isPluginBg() {
		return getBoolean("plugin_bg", true);
	}

	public static void setPluginBg(boolean isPluginBg) {
		putBoolean("plugin_bg", isPluginBg);
	}

	// 是否为第一次安装
	public static boolean isFirstSelect() {
		// Defaults to false, so a fresh install reads false here until some caller stores true.
		return getBoolean("is_first_select", false);
	}

	public static void setFirstSelect(boolean isFirstSelect) {
		putBoolean("is_first_select", isFirstSelect);
	}

	// 是否收藏过指引
	public static boolean isFavoriteHelped() {
		return getBoolean("is_favorite_helped", false);
	}

	public static void setFavoriteHelped(boolean isFavoriteHelped) {
		putBoolean("is_favorite_helped", isFavoriteHelped);
	}

	// 是否 tts 语音播报
	public static boolean isTts() {
		return getBoolean("is_tts", true);
	}

	public static void setTts(boolean isTts) {
		putBoolean("is_tts", isTts);
	}

	// 关注指引
	public static boolean isAttentionHelped() {
		return getBoolean("is_attention_helped", false);
	}

	public static void setAttentionHelped(boolean isAttentionHelped) {
		putBoolean("is_attention_helped", isAttentionHelped);
	}

	// 是否口罩天气
	public static boolean isDayForecase() {
		// The key keeps the spelling day_forecase and setDayForecast writes that same key;
		// renaming it would orphan values already saved on devices.
		return getBoolean("day_forecase", true);
	}

	public static void setDayForecast(boolean isDayForecase) {
		putBoolean("day_forecase", isDayForecase);
	}

	// 口罩天气提醒时段1
	public static String getDayForecastTimeFirst() {
		// Times are kept as HH:mm text, 07:30 when nothing is stored; the setter writes whatever
		// string it is given.
		return getString("day_forecase_time_first", "07:30");
	}

	public static void setDayForecastTimeFirst(String dayForecastTimeFirst) {
		putString("day_forecase_time_first", dayForecastTimeFirst);
	}

	// 位置定位
	public static boolean isLocation() {
		return getBoolean("is_location", true);
	}

	public static void setLocation(boolean isLocation) {
		putBoolean("is_location", isLocation);
	}

	// 口罩天气提醒时段2
	public static String getDayForecastTimeSecond() {
		return getString("day_forecase_time_second", "20:30");
	}

	public static void setDayForecastTimeSecond(String dayForecastTimeSecond) {
		putString("day_forecase_time_second", dayForecastTimeSecond);
	}

	// 用户手动选择定位
	public static boolean isLocationSelected() {
		return getBoolean("is_location_selected", false);
	}

	public static void setLocationSelected(boolean isLocationSelected) {
		putBoolean("is_location_selected", isLocationSelected);
	}

	// 是否开启口罩天气时段1
	public static boolean isDayForecastTimeFirstOpen() {
		return getBoolean("is_open_day_forecase_time_first", true);
	}

	public static void setDayForecastTimeFirstOpen(
			boolean isDayForecastTimeFirstOpen) {
		putBoolean("is_open_day_forecase_time_first",
				isDayForecastTimeFirstOpen);
	}

	// 当前坐标经度
	public static String getCurrentLng() {
		// An empty default means no longitude has been saved; callers get text, not a number, and
		// must parse it themselves.
		return getString("current_lng", "");
	}

	public static void setCurrentLng(String currentLng) {
		putString("current_lng", currentLng);
	}

	// 是否开启口罩天气时段2
	public static boolean isDayForecastTimeSecondOpen() {
		return getBoolean("is_open_day_forecase_time_second", true);
	}

	public static void setDayForecastTimeSecondOpen(
			boolean isDayForecastTimeSecondOpen) {
		putBoolean("is_open_day_forecase_time_second",
				isDayForecastTimeSecondOpen);
	}

	// 口罩天气是否第一次开启
	public static boolean isForecastAirDirty() {
		// The stored key is is_forecast_air_ditry exactly; both accessors must keep that spelling
		// to reach existing values.
		return getBoolean("is_forecast_air_ditry", false);
	}

	public static void setForecastAirDirty(boolean isForecastAirDirty) {
		putBoolean("is_forecast_air_ditry", isForecastAirDirty);
	}

	// 口罩天气循环展示数据记录条数
	public static String getCurrentSaveDirtyNumber() {
		// The record count is stored as text with a default of 150, so readers must parse it into
		// a number.
		return getString("current_save_dirty_number", "150");
	}

	public static void setCurrentSaveDirtyNumber(
			String currentSaveDirtyNumber) {
		putString("current_save_dirty_number", currentSaveDirtyNumber);
	}

	// 口罩天气提醒
	public static boolean isEarlyNotice() {
		return getBoolean("is_early_notice", true);
	}

	public static void setEarlyNotice(boolean isEarlyNotice) {
		putBoolean("is_early_notice", isEarlyNotice);
	}

	// 天气变化提醒
	public static boolean isChangeWeather() {
		return getBoolean("is_change_weather", true);
	}

	public static void setChangeWeather(boolean isChangeWeather) {
		putBoolean("is_change_weather", isChangeWeather);
	}

	// 当前坐标纬度
	public static String getCurrentLat() {
		return getString("current_lat", "");
	}

	public static void setCurrentLat(String currentLat) {
		putString("current_lat", currentLat);
	}

	// 是否开启语音
	public static boolean isVoiceOpen() {
		return getBoolean("is_open_voice", true);
	}

	public static void setVoiceOpen(boolean isVoiceOpen) {
		putBoolean("is_open_voice", isVoiceOpen);
	}

	// 是否开启声音和震动
	public static boolean isQuite() {
		return getBoolean("is_quite", true);
	}

	public static void setQuite(boolean isQuite) {
		putBoolean("is_quite", isQuite);
	}

	// 当前脏数据统一时间
	public static String getDirtyCurrentDate() {
		// This and change_weather_current_date both default to the text 0000 when nothing has been
		// stored.
		return getString("dirty_current_date", "0000");
	}

	public static void setDirtyCurrentDate(String currentDirtyDate) {
		putString("dirty_current_date", currentDirtyDate);
	}

	// 天气变化提醒时间
	public static String getChangeWeatherCurrentDate() {
		return getString("change_weather_current_date", "0000");
	}

	public static void setChangeWeatherCurrentDate(
			String currentWeatherDate) {
		putString("change_weather_current_date", currentWeatherDate);
	}

	// region id
	public static String getCurrentAreaId() {
		return getString("current_area_id", "");
	}

	public static void setCurrentAreaId(String currentAreaId) {
		putString("current_area_id", currentAreaId);
	}

	// region name
	public static String getCurrentCityName() {
		return getString("current_city_name", "");
	}

	public static void setCurrentCityName(String currentCityName) {
		putString("current_city_name", currentCityName);
	}

	// 定位所在区县
	public static void setCurrentDistrict(String currentDistrict) {
		putString("current_district", currentDistrict);
	}

	// region 定位地址
	public static String getCurrentAddress() {
		return getString("current_address", "");
	}

	public static void setCurrentAddress(String currentAddress) {
		putString("current_address", currentAddress);
	}

	// 提醒城市
	public static String getRemindCity() {
		// Unlike the other city fields this defaults to a non-empty literal rather than empty
		// text.
		return getString("remide_city", "定位");
	}

	public static void setRemindCity(String remindCity) {
		putString("remide_city", remindCity);
	}

	// 提醒城市的id
	public static String getRemindCityId() {
		return getString("remide_city_id", "");
	}

	public static void setRemindCityId(String remiteCityId) {
		putString("remide_city_id", remiteCityId);
	}

	// 是否第一次开启提醒服务
	public static boolean isFirstLauncherNoticeService() {
		// Defaults to true, so reads report a first launch until false is stored.
		return getBoolean("is_first_luncher_notice_service", true);
	}

	public static void setFirstLauncherNoticeService(
			boolean isFirstLauncherNoticeService) {
		putBoolean("is_first_luncher_notice_service",
				isFirstLauncherNoticeService);
	}

	// 定位服务，地图上数据点的提示动画
	public static boolean isAnimOpen() {
		return getBoolean("is_open_anim", true);
	}

	public static void setAnimOpen(boolean isAnimOpen) {
		putBoolean("is_open_anim", isAnimOpen);
	}

	// 状态栏和通知栏上UAir下载提示
	public static boolean isDownloading() {
		return getBoolean("is_downloading", false);
	}

	public static void setDownloading(boolean isDownloading) {
		putBoolean("is_downloading", isDownloading);
	}

	// 皮肤包名
	public static String getCurrentSkinPackageName() {
		// Defaults to the app's own package name, the same value as its package declaration.
		return getString("current_skin_packagename", "cn.belletor.cig.uair2");
	}

	public static void setCurrentSkinPackageName(
			String currentSkinPackageName) {
		putString("current_skin_packagename", currentSkinPackageName);
	}

	// 皮肤包名
	public static String getLastSkinPackageName() {
		// The key starts with a space; getter and setter must use it character for character, or
		// previously saved values are no longer found.
		return getString(" last_skin_packagename", "cn.belletor.cig.uair2");
	}

	public static void setLastSkinPackageName(String lastSkinPackageName) {
		putString(" last_skin_packagename", lastSkinPackageName);
	}

	// 口罩天气通知
	public static boolean isNoticeOpen() {
		return getBoolean("is_open_notice", true);
	}

	public static void setNoticeOpen(boolean isNoticeOpen) {
		putBoolean("is_open_notice", isNoticeOpen);
	}

	// 地图折叠
	public static boolean isExpandOpen() {
		return getBoolean("is_open_expand", true);
	}

	public static void setExpandOpen(boolean isExpandOpen) {
		putBoolean("is_open_expand", isExpandOpen);
	}

	// 热力图指引
	public static boolean isHeatMapHelped() {
		return getBoolean("is_heat_map_helped", false);
	}

	public static void setHeatMapHelped(boolean isHeatMapHelped) {
		putBoolean("is_heat_map_helped", isHeatMapHelped);
	}

	// 监测站指引
	public static boolean isStationHelped() {
		return getBoolean("is_station_helped", false);
	}

	public static void setStationHelped(boolean isStationHelped) {
		putBoolean("is_station_helped", isStationHelped);
	}

	// 记录所选中哪个点的提醒id
	public static String getRecordEarlyId() {
		return getString("record_eraly_id", "");
	}

	public static void setRecordEarlyId(String recordEarlyId) {
		putString("record_eraly_id", recordEarlyId);
	}

	// 是否有新版本更新
	public static boolean isNewUpdate() {
		return getBoolean("is_new_update", false);
	}

	public static void setNewUpdate(boolean isNewUpdate) {
		putBoolean("is_new_update", isNewUpdate);
	}

	// 新版本更新时间的时分
	public static String getNewUpdateDate() {
		// Holds text despite the is_ prefix; it is written with putString and read with getString,
		// so it must not be reused with a boolean helper.
		return getString("is_new_update_date", "0000");
	}

	public static void setNewUpdateDate(String newUpdateCurrentData) {
		putString("is_new_update_date", newUpdateCurrentData);
	}

	// 是否刷新
	public static boolean isRefresh() {
		return getBoolean("is_refresh", false);
	}

	public static void setRefresh(boolean isRefresh) {
		putBoolean("is_refresh", isRefresh);
	}

	// 是否更新数据
	public static boolean isUpdateData() {
		return getBoolean("is_update_data", true);
	}

	public static void setUpdateData(boolean isUpdateData) {
		putBoolean("is_update_data", isUpdateData);
	}

	// 是否定时TTS语音播报
	public static boolean isTtsTiming() {
		return getBoolean("is_tts_timing", false);
	}

	public static void setTtsTiming(boolean isTtsTiming) {
		putBoolean("is_tts_timing", isTtsTiming);
	}

	// tts播报类型
	public static int getTtsTextType() {
		// Stored as an int with default 0; the meaning of each number is decided by callers.
		return getInt("tts_text_type", 0);
	}

	public static void setTtsTextType(int type) {
		putInt("tts_text_type", type);
	}

	// tts语音类型
	public static int getTtsSpeechType() {
		return getInt("tts_speach_type", 0);
	}

	public static void setTtsSpeechType(int type) {
		putInt("tts_speach_type", type);
	}

	// 指引用户选择城市
	public static boolean isGuided() {
		return getBoolean("is_guided", false);
	}

	public static void setGuided(boolean isGuided) {
		putBoolean("is_guided", isGuided);
	}

	public static void clearFootmarkStartDate() {
		// Writes 0 instead of removing the key, which hasFootmark treats the same as never set.
		putLong("footmark_start_date", 0);
	}

	public static boolean hasFootmark() {
		// True only for a stored start time above 0; the default 0 and any negative value read as
		// no footmark.
		return getFootmarkStartDate() > 0;
	}

	public static void setFootmarkStartDate(long startDate) {
		putLong("footmark_start_date", startDate);
	}

	public static long getFootmarkStartDate() {
		return getLong("footmark_start_date", 0);
	}

	public static String getAqiLatestTime() {
		return getString("aqi_lastest_time", "");
	}

	public static void setAqiLatestTime(String lastTime) {
		putString("aqi_lastest_time", lastTime);
	}

	// 更新数据时间间隔
	public static long getUpdateDataInterval() {
		// Default is 2 * 60 * 60 * 1000 = 7,200,000 milliseconds, two hours; the product fits in
		// an int before widening to long.
		return getLong("update_data_interval", 2 * 60 * 60 * 1000);
	}

	public static void setUpdateDataInterval(long interval) {
		putLong("update_data_interval", interval);
	}

	// 语音播报开始时间
	public static String getTtsTime() {
		return getString("tts_time", "07:00");
	}

	public static void setTtsTime(String time) {
		putString("tts_time", time);
	}

	// 更新数据时间开始
	public static String getUpdateDataBegin() {
		// The update window runs from 07:00 to 22:00 by default, both kept as HH:mm text.
		return getString("update_data_begin", "07:00");
	}

	public static void setUpdateDataBegin(String begin) {
		putString("update_data_begin", begin);
	}

	// 更新数据时间结束
	public static String getUpdateDataEnd() {
		return getString("update_data_end", "22:00");
	}

	public static void setUpdateDataEnd(String end) {
		putString("update_data_end", end);
	}

	// TTS播报完成的时间
	public static String getTtsDoneDate() {
		// Defaults to a fixed past date rather than empty text, so the value is never blank before
		// the first write.
		return getString("is_tts_done", "2015-05-10");
	}

	public static void setTtsDoneDate(String date) {
		putString("is_tts_done", date);
	}

	public static void putString(String key, String value) {
		initPrefs();
		String value1 = value;
		// Null and empty input are both written as the empty string, so a null never reaches
		// prefs.b.
		if (TextUtils.isEmpty(value))
			value1 = "";
		prefs.b(key, value1);
	}

	public static void putBoolean(String key, boolean value) {
		initPrefs();
		// The prefs.b overload is chosen by value type; read this key back with getBoolean, not
		// another type helper.
		prefs.b(key, value);
	}

	public static void putInt(String key, int value) {
		initPrefs();
		prefs.b(key, value);
	}

	public static void putLong(String key, long value) {
		initPrefs();
		prefs.b(key, value);
	}

	public static boolean getBoolean(String name, boolean def) {
		initPrefs();
		// Like every helper, calls initPrefs before touching prefs; once the class has loaded this
		// only re-checks the field.
		return prefs.a(name, def);
	}

	public static int getInt(String name, int def) {
		initPrefs();
		return prefs.a(name, def);
	}

	public static long getLong(String name, long def) {
		initPrefs();
		return prefs.a(name, def);
	}

	public static String getString(String name, String def) {
		initPrefs();
		return prefs.a(name, def);
	}

}
