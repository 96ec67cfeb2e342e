/*
 * Keeps home-screen weather widgets in three sizes up to date from a long-running service. Weather
 * arrives through applyWeatherInfo, which copies current conditions, air quality and a day/night
 * forecast into static fields. The update methods then read those fields into RemoteViews built
 * from layouts looked up by name in the active skin package, and push them to every placed widget
 * of each size. onCreate registers a receiver for the widget broadcast actions, starts a first
 * data load and schedules alarms that later send some of those actions. Placeholder values such as
 * "--" and an AQI of -1 mark data that is not available, and the reset methods put fields back to
 * them.
 */
package cn.belletor.cig.uair2.appwidget;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.AllWeatherAirInfo;
import cn.belletor.cig.uair2.entity.DayWeather;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_CurrentWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_Forecast5dInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.entity.WeatherPhenomena;
import cn.belletor.cig.uair2.entity.WindDirection;
import cn.belletor.cig.uair2.entity.WindLevel;
import cn.belletor.cig.uair2.util.AqiUtils;
import cn.belletor.cig.uair2.util.LunarCalendar;
import cn.belletor.cig.uair2.util.NumberParser;
import cn.belletor.cig.uair2.util.WeatherDataListener;
import cn.belletor.cig.uair2.util.WeatherDataManager;
import cn.belletor.cig.uair2.util.WeatherResources;

import net.iaf.framework.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 桌面小插件显示
 */
@SuppressLint("SimpleDateFormat")
public class AppwidgetService extends Service {
	/**
	 * Clock text in HH:mm form. The medium and large renderers rewrite it each time they run; the
	 * small renderer formats its own copy instead.
	 */
	private static String currentTime = "";
	private static String currentDate = "";
	/**
	 * Area name as shown; after applyWeatherInfo it holds at most six characters plus "...". It is
	 * package-visible, unlike most of the state here.
	 */
	static String areaName = "--";
	/**
	 * Current temperature text. The oldtree skin shows it as is, while every other skin appends a
	 * degree sign.
	 */
	protected static String temperature = "--";
	private static String weatherName = "--";
	/**
	 * Today's day and night temperatures. Every size combines them as night°/day° in its range
	 * text.
	 */
	private static String dayTemperature = "--";
	private static String nightTemperature = "--";

	/**
	 * Phenomenon number of the current weather. The oldtree skin builds background drawable names
	 * from it. It is null until weather is first applied and "" after resetCurrentWeather.
	 */
	private static String weatherPhenomenaNo;

	/**
	 * Decides whether the location icon is VISIBLE or GONE in all sizes.
	 */
	private static boolean isLocation = false;
	/**
	 * Wind arrow drawable. A value of 0 means no wind data, and the medium widget then hides its
	 * wind row.
	 */
	private static int windDirectionRes = 0;
	private static String windDirectionName = "--";
	private static String windLevelName = "--";
	/**
	 * Current weather icon drawable. A value of 0 makes each renderer fall back to the
	 * unknown-weather drawable.
	 */
	private static int weatherIconRes = 0;

	/**
	 * Lunar date and solar term, recomputed from the current date at every render. An empty solar
	 * term hides its view instead of showing blank text.
	 */
	private static String lunarDate = "";
	private static String solarTerm = "";
	/**
	 * Receiver for the widget broadcast actions. It is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private WidgetUpdateReceiver updateReceiver = null;

	/**
	 * Application context, set in onCreate. It is used for the app's own drawables,
	 * PendingIntents, alarms and the widget manager.
	 */
	protected Context context;

	/**
	 * Parallel forecast lists with one entry per day, so index i of both lists refers to the same
	 * day. The large widget reads the first three entries of each.
	 */
	private static List<DayWeather> dayForecasts = new ArrayList<DayWeather>();
	private static List<DayWeather> nightForecasts = new ArrayList<DayWeather>();

	/**
	 * Intent from the most recent start command. onDestroy uses it to start the service again.
	 */
	private Intent serviceIntent;

	/**
	 * AQI value, or -1 when there is no air data. Negative values hide the AQI group in every
	 * widget size.
	 */
	protected static int aqi = -1;
	private static String aqiText = "--";

	/**
	 * Listener that startUpdate creates and registers with weatherUpdater. The manager itself is
	 * created in onCreate and performs the data loads.
	 */
	WeatherDataListener updateCallback;
	WeatherDataManager weatherUpdater;
	/**
	 * Update time and feels-like temperature taken from the weather data; resetSecondaryWeather
	 * restores these placeholders.
	 */
	private static String updateTime = "--:--";
	private static String feelsLikeTemp = "--";

	@Override
	public IBinder onBind(Intent intent) {
		// The service is used only in started form, and returning null refuses any bind request.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context must be set first, because the receiver, the data manager and
		// the alarm code below all use it.
		context = getApplicationContext();
		updateReceiver = new WidgetUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.appwidget.action.UPDATE_DATA");
		filter.addAction("android.appwidget.action.UPDATE_HOME");
		filter.addAction("android.appwidget.action.UPDATE_TIME");
		filter.addAction("android.appwidget.action.REFRESH");
		filter.addAction("android.appwidget.action.REFRESH.FINISH");
		filter.addAction("android.appwidget.action.UPDATE_WIDGET_SKIN");
		registerReceiver(updateReceiver, filter);
		weatherUpdater = new WeatherDataManager(context);
		// startUpdate uses weatherUpdater, so it must run after the manager is created. The first
		// load is requested with manual set to true.
		startUpdate(true);
		// Schedules a one-shot UPDATE_TIME alarm and a repeating UPDATE_DATA alarm, which the
		// receiver registered above listens for.
		scheduleUpdateAlarms();
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered before the service finishes destroying itself, so no
		// broadcast reaches a dead service.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
		// If the service was ever started by a start command, the same intent starts it again.
		// This brings it back after it is destroyed.
		if (serviceIntent != null) {
			startService(serviceIntent);
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Remembers the intent so onDestroy can restart the service with it. The value returned
		// comes from the base Service implementation.
		serviceIntent = intent;
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * Puts every current-condition field back to its placeholder. Renderers then show "--", the
	 * unknown-weather icon and a hidden AQI group because aqi is -1.
	 */
	final void resetCurrentWeather() {
		temperature = "--";
		weatherPhenomenaNo = "";
		weatherName = "--";
		weatherIconRes = 0;
		dayTemperature = "--";
		nightTemperature = "--";
		aqi = -1;
		aqiText = "--";
	}

	/**
	 * Replaces both forecast lists with five empty day and night entries, so forecast slots keep
	 * rendering after data is lost.
	 */
	final void resetForecast() {
		fillEmptyForecast();
	}

	/**
	 * Clears the location flag, wind data, update time and feels-like temperature.
	 * windDirectionRes of 0 makes the medium widget hide its wind row.
	 */
	final void resetSecondaryWeather() {
		isLocation = false;
		updateTime = "--:--";
		feelsLikeTemp = "--";
		windDirectionRes = 0;
		windDirectionName = "--";
		windLevelName = "--";
	}

	/**
	 * Builds one RemoteViews per widget size from the current skin and pushes it to every widget
	 * of that size. The skin package name selects both the layout resources and which
	 * skin-specific branches run in the renderers.
	 */
	final void updateAllWidgets(boolean manual) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		int simpleSmallAppWidgetIds[] = manager
				.getAppWidgetIds(new ComponentName(context,
						SimpleSmallAppWidgetProvider.class));
		int simpleMediumAppWidgetIds[] = manager
				.getAppWidgetIds(new ComponentName(context,
						SimpleMediumAppWidgetProvider.class));
		int simpleLargAppWidgetIds[] = manager
				.getAppWidgetIds(new ComponentName(context,
						SimpleBiggerAppWidgetProvider.class));

		// Nothing is inflated or looked up unless at least one widget of some size is placed.
		if ((simpleSmallAppWidgetIds.length != 0)
				|| (simpleMediumAppWidgetIds.length != 0)
				|| (simpleLargAppWidgetIds.length != 0)) {
			String pluginpackageName = AppSettings.getCurrentSkinPackageName();
			String lastpackageName = AppSettings.getLastSkinPackageName();
			//切换到非默认皮肤包, 采取刷新一次处理

			if(!pluginpackageName.equals("cn.belletor.cig.uair2") && !lastpackageName.equals("cn.belletor.cig.uair2") && manual){
				// This runs only when both the current and previous skins differ from the default
				// package and the update was manual. It first pushes the default layouts, and the
				// code below then draws the skin layouts over them.
				refreshWidgets();
			}
			Context skinContext;
			if (pluginpackageName.equals("cn.belletor.cig.uair2")) {
				skinContext = context;
			} else {
				try {
					// Opens the skin package as its own context so that its layouts, ids and
					// drawables can be looked up by name.
					skinContext = createPackageContext(pluginpackageName, 3);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					skinContext = context;
					// If the skin package is no longer installed, rendering falls back to the
					// app's own package. Both stored skin names are reset so later calls skip this
					// lookup.
					pluginpackageName = context.getPackageName();
					AppSettings.setCurrentSkinPackageName(pluginpackageName);
					AppSettings.setLastSkinPackageName(pluginpackageName);
				}
			}

			// Every lookup below uses the skin's resources. An id of 0 means the skin has no such
			// layout, and that widget size is skipped for this pass.
			Resources res = skinContext.getResources();
			int appwidget_layout_simple_id = res.getIdentifier(
					"appwidget_layout_simple_4x1", "layout", pluginpackageName);
			int appwidget_layout_simple_id2 = res.getIdentifier(
					"appwidget_layout_simple_4x2", "layout", pluginpackageName);
			int appwidget_layout_simple_id3 = res.getIdentifier(
					"appwidget_layout_simple_4x3", "layout", pluginpackageName);

			RemoteViews simpleView = null;
			if (appwidget_layout_simple_id != 0) {
				simpleView = new RemoteViews(pluginpackageName,
						appwidget_layout_simple_id);
			}

			RemoteViews simpleView2 = null;
			if (appwidget_layout_simple_id2 != 0)
				simpleView2 = new RemoteViews(pluginpackageName,
						appwidget_layout_simple_id2);

			RemoteViews simpleView3 = null;
			if (appwidget_layout_simple_id3 != 0)
				simpleView3 = new RemoteViews(pluginpackageName,
						appwidget_layout_simple_id3);
			// Each view is filled before it is pushed. One filled view is sent to all widget ids
			// of its size, so every widget of a size looks the same.
			if (simpleView != null)
				updateSmallWidget(simpleView, pluginpackageName, res);
			if (simpleView2 != null)
				updateMediumWidget(simpleView2, pluginpackageName, res);
			if (simpleView3 != null)
				updateLargeWidget(simpleView3, pluginpackageName, res);
			if (simpleView != null)
				manager.updateAppWidget(simpleSmallAppWidgetIds, simpleView);
			if (simpleView2 != null)
				manager.updateAppWidget(simpleMediumAppWidgetIds, simpleView2);
			if (simpleView3 != null)
				manager.updateAppWidget(simpleLargAppWidgetIds, simpleView3);
		}
	}

	/* 切换到默认皮肤包，进行刷新处理*/
	private void refreshWidgets(){
		// Same sequence as updateAllWidgets, but pinned to the app's own package and resources. It
		// runs whatever skin is stored, giving the widgets a default rendering before a skin is
		// applied.
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		Resources res = context.getResources();
		int appwidget_layout_simple_id = res.getIdentifier( "appwidget_layout_simple_4x1", "layout", "cn.belletor.cig.uair2");
		int appwidget_layout_simple_id2 = res.getIdentifier( "appwidget_layout_simple_4x2", "layout", "cn.belletor.cig.uair2");
		int appwidget_layout_simple_id3 = res.getIdentifier( "appwidget_layout_simple_4x3", "layout", "cn.belletor.cig.uair2");
		RemoteViews simpleView = null;
		if (appwidget_layout_simple_id != 0)
			simpleView = new RemoteViews("cn.belletor.cig.uair2",
					appwidget_layout_simple_id);
		RemoteViews simpleView2 = null;
		if (appwidget_layout_simple_id2 != 0)
			simpleView2 = new RemoteViews("cn.belletor.cig.uair2",
					appwidget_layout_simple_id2);
		RemoteViews simpleView3 = null;
		if (appwidget_layout_simple_id3 != 0)
			simpleView3 = new RemoteViews("cn.belletor.cig.uair2",
					appwidget_layout_simple_id3);
		if (simpleView != null)
			updateSmallWidget(simpleView, "cn.belletor.cig.uair2",res);
		if (simpleView2 != null)
			updateMediumWidget(simpleView2, "cn.belletor.cig.uair2",res);
		if (simpleView3 != null)
			updateLargeWidget(simpleView3, "cn.belletor.cig.uair2",res);
		// The widget ids are read after the views are filled. A size with no placed widgets gets
		// an empty id array.
		int simpleSmallAppWidgetIds[] = manager.getAppWidgetIds(new ComponentName(context, SimpleSmallAppWidgetProvider.class));
		int simpleMediumAppWidgetIds[] = manager.getAppWidgetIds(new ComponentName(context,SimpleMediumAppWidgetProvider.class));
		int simpleLargAppWidgetIds[] = manager.getAppWidgetIds(new ComponentName(context,SimpleBiggerAppWidgetProvider.class));
		if (simpleView != null)
			manager.updateAppWidget(simpleSmallAppWidgetIds, simpleView);
		if (simpleView2 != null)
			manager.updateAppWidget(simpleMediumAppWidgetIds, simpleView2);
		if (simpleView3 != null)
			manager.updateAppWidget(simpleLargAppWidgetIds, simpleView3);
	}
	/**
	 * Fills the 4x3 layout with the current weather, AQI, dates and a three-day forecast, and
	 * wires the tap targets. Each view id is looked up by name in the skin and used only when the
	 * lookup gives a non-zero id, so skins can leave views out.
	 */
	private void updateLargeWidget(RemoteViews simpleView,
			String pluginpackageName, Resources res) {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		currentTime = dateFormat.format(now);
		currentDate = formatCurrentDate();

		// Lunar values are computed for the same instant as the clock text, so the dates shown
		// stay consistent.
		LunarCalendar lunarCalendar = new LunarCalendar(now);
		lunarDate = lunarCalendar.getLunarDate();
		solarTerm = lunarCalendar.getSolarTerm();
		String lunarNameString = lunarCalendar.getLunarName();

		int appWidgetMTextAQI = res.getIdentifier("text_AQI", "id",
				pluginpackageName);
		int text_AQIDec_Color = res.getIdentifier("text_AQIDec_Color", "id",
				pluginpackageName);
		int text_AQIDec = res.getIdentifier("text_AQIDec", "id",
				pluginpackageName);
		int hTempText = res.getIdentifier("text_hour_temperature", "id",
				pluginpackageName);
		int aqiIcon = res.getIdentifier("aqi_icon", "id", pluginpackageName);
		int layout_aqi = res.getIdentifier("layout_aqi", "id", pluginpackageName);
		int appWidgetMTextTime = res.getIdentifier("image_time", "id",
				pluginpackageName);
		int appWidgetMTextWeatherPhenomenaNo = res.getIdentifier(
				"image_weather", "id", pluginpackageName);
		int appWidgetTextphenomenaNo = res.getIdentifier("text_weather", "id",
				pluginpackageName);
		int image_location = res.getIdentifier("image_location", "id",
				pluginpackageName);
		int appWidgetTextTemperatureRange = res.getIdentifier(
				"text_day_temperature", "id", pluginpackageName);
		int appWidgetTextAreaName = res.getIdentifier("text_area", "id",
				pluginpackageName);
		int appWidgetTextDate = res.getIdentifier("text_Date", "id",
				pluginpackageName);
		int appWidgetTextWeekDay = res.getIdentifier("text_weekday", "id",
				pluginpackageName);
		int appWidgetTextWeekDay1 = res.getIdentifier("text_weekday_first",
				"id", pluginpackageName);
		int appWidgetMTextWeatherPhenomenaNo1 = res.getIdentifier(
				"image_weather_first", "id", pluginpackageName);
		int appWidgetTextTemperatureRange1 = res.getIdentifier(
				"text_Temp_first", "id", pluginpackageName);
		int appWidgetTextWeekDay2 = res.getIdentifier("text_weekday_second",
				"id", pluginpackageName);
		int appWidgetMTextWeatherPhenomenaNo2 = res.getIdentifier(
				"image_weather_second", "id", pluginpackageName);
		int appWidgetTextTemperatureRange2 = res.getIdentifier(
				"text_Temp_second", "id", pluginpackageName);
		int appWidgetTextWeekDay3 = res.getIdentifier("text_weekday_three",
				"id", pluginpackageName);
		int appWidgetMTextWeatherPhenomenaNo3 = res.getIdentifier(
				"image_weather_three", "id", pluginpackageName);
		int appWidgetTextTemperatureRange3 = res.getIdentifier(
				"text_Temp_three", "id", pluginpackageName);

		int appButton = res.getIdentifier("layout_right", "id",
				pluginpackageName);
		int appWidgetFrameContainer = res.getIdentifier("layout_container",
				"id", pluginpackageName);
		int appWidgetMTextLunarDate = res.getIdentifier("text_Date_china", "id",
				pluginpackageName);
		int appWidgetMTextSolatTherms = res.getIdentifier("text_solar_terms",
				"id",pluginpackageName);
		int appWidgetMTextLunarStr = res.getIdentifier("text_unknow", "id",
							pluginpackageName);
		// The background is applied before the content. It depends on the skin package, the
		// plugin-background setting and, for oldtree, the current phenomenon number.
		applyLargeBackground(pluginpackageName, res, appWidgetFrameContainer,
								simpleView);
		if (appWidgetMTextAQI != 0)
			simpleView.setTextViewText(appWidgetMTextAQI, aqi + "");
		if (text_AQIDec_Color != 0)
			simpleView.setInt(text_AQIDec_Color, "setBackgroundColor",
							AqiUtils.gradeColorValue(aqi));
		if (text_AQIDec != 0)
			simpleView.setTextViewText(text_AQIDec, aqiText);
		// The oldtree skin shows the temperature without a degree sign. For example, "23" stays
		// "23" there, while other skins show "23°".
		if (hTempText != 0)
			if (pluginpackageName
					.equals("cn.belletor.cig.uair2.oldtree")) {
				simpleView.setTextViewText(hTempText, temperature);
			} else {
				simpleView.setTextViewText(hTempText, temperature + "°");
			}
		// The AQI icon and the grade background come from the app's own drawables, so they are set
		// only when the default package is rendering.
		if (aqiIcon != 0)
			if (pluginpackageName.equals("cn.belletor.cig.uair2"))
				simpleView.setInt(aqiIcon, "setBackgroundResource",
							AqiUtils.widgetIcon(aqi));
		if (text_AQIDec != 0)
			if (pluginpackageName.equals("cn.belletor.cig.uair2"))
				simpleView.setInt(text_AQIDec, "setBackgroundResource",
							AqiUtils.grade30Color(aqi));
		// When aqi is -1, the AQI group is GONE, so the "-1" text set above is never visible.
		if (layout_aqi != 0)
			simpleView.setInt(layout_aqi, "setVisibility", aqi < 0 ? View.GONE : View.VISIBLE);
		if (appWidgetMTextTime != 0)
			simpleView.setTextViewText(appWidgetMTextTime, currentTime);
		if (appWidgetMTextWeatherPhenomenaNo != 0) {
			// Icons are always decoded from the app's own resources, not the skin's. A
			// weatherIconRes of 0 falls back to the unknown-weather drawable.
			int imgRes = weatherIconRes != 0 ? weatherIconRes : R.drawable.icon_weather_unknown_day_white_big;
			simpleView.setImageViewBitmap(appWidgetMTextWeatherPhenomenaNo,
					((BitmapDrawable) context.getResources().getDrawable(
								imgRes)).getBitmap());
		}
		if (appWidgetTextphenomenaNo != 0)
			simpleView.setTextViewText(appWidgetTextphenomenaNo, weatherName);

		if (image_location != 0)
			simpleView.setInt(image_location, "setVisibility", isLocation ? View.VISIBLE: View.GONE);
		// Night comes first; for example, night "12" and day "20" give "12°/20°".
		if (appWidgetTextTemperatureRange != 0)
			simpleView.setTextViewText(appWidgetTextTemperatureRange,
				 nightTemperature + "°/" + dayTemperature + "°");

		if (appWidgetTextAreaName != 0)
			simpleView.setTextViewText(appWidgetTextAreaName, areaName);
		if (appWidgetTextDate != 0)
			simpleView.setTextViewText(appWidgetTextDate, currentDate);
		if (appWidgetMTextLunarDate != 0)
			simpleView.setTextViewText(appWidgetMTextLunarDate, lunarDate);
		if (appWidgetMTextSolatTherms != 0) {
			// A day with no solar term returns "", and the view is hidden instead of being left
			// empty.
			if (solarTerm.equals(""))
				simpleView.setInt(appWidgetMTextSolatTherms, "setVisibility", View.GONE);
			else
				simpleView.setTextViewText(appWidgetMTextSolatTherms, solarTerm);
		}
		if (appWidgetMTextLunarStr != 0)
			simpleView.setTextViewText(appWidgetMTextLunarStr, lunarNameString);

		// Each forecast slot needs entries at the same index in both lists, since it shows the day
		// and night temperature together.
		int forecastSize = dayForecasts.size();
		int nightforecastSize = nightForecasts.size();
		// Between 06:00 and 18:00 the forecast icons use the day phenomenon; otherwise they use
		// the night one.
		boolean isNow = isDayTime();
		if ((forecastSize >= 1) && (appWidgetTextWeekDay != 0))
			simpleView.setTextViewText(appWidgetTextWeekDay, dayForecasts.get(0).getWeekDay(true));
		// Slot one is labelled today. A missing temperature becomes "--", so an empty day value
		// shows as "12°/--°".
		if ((1 <= forecastSize) && (1 <= nightforecastSize)) {
			DayWeather dayForecastValue = (DayWeather) dayForecasts.get(0);
			DayWeather nightForecastValue = (DayWeather) nightForecasts.get(0);
			if (appWidgetTextWeekDay1 != 0)
				simpleView.setTextViewText(appWidgetTextWeekDay1, "今天");
			if (appWidgetMTextWeatherPhenomenaNo1 != 0) {
					int imgid = isNow ? dayForecastValue
								.getWeatherPhenomenaImage() : nightForecastValue
								.getWeatherPhenomenaImage();
					simpleView.setImageViewBitmap(
								appWidgetMTextWeatherPhenomenaNo1,
								((BitmapDrawable) context.getResources().getDrawable(imgid)).getBitmap());
				}
			// text1 is the day temperature and text2 is the night temperature. They are joined
			// night first, to match the current-day range format.
			String text1 = !TextUtils.isEmpty(dayForecastValue.getTemperature()) ? dayForecastValue
								.getTemperature()
								: "--";
			String text2 = !TextUtils.isEmpty(nightForecastValue
								.getTemperature()) ? nightForecastValue
								.getTemperature() : "--";

			if (appWidgetTextTemperatureRange1 != 0)
				simpleView.setTextViewText(appWidgetTextTemperatureRange1,
								text2 + "°/" + text1 + "°");
		}
		// Slot two shows tomorrow and uses index 1 of both lists with the same rules as slot one.
		if ((2 <= forecastSize) && (2 <= nightforecastSize)) {
			DayWeather dayForecastValue = (DayWeather) dayForecasts.get(1);
			DayWeather nightForecastValue = (DayWeather) nightForecasts.get(1);
			if (appWidgetTextWeekDay2 != 0)
				simpleView.setTextViewText(appWidgetTextWeekDay2, "明天");
			if (appWidgetMTextWeatherPhenomenaNo2 != 0) {
				int imgid = isNow ? dayForecastValue
								.getWeatherPhenomenaImage() : nightForecastValue
								.getWeatherPhenomenaImage();
				simpleView.setImageViewBitmap(
								appWidgetMTextWeatherPhenomenaNo2,
								((BitmapDrawable) context.getResources().getDrawable(imgid)).getBitmap());
			}
			String text1 = !TextUtils.isEmpty(dayForecastValue.getTemperature()) ? dayForecastValue
							.getTemperature()
							: "--";
			String text2 = !TextUtils.isEmpty(nightForecastValue
							.getTemperature()) ? nightForecastValue
							.getTemperature() : "--";

			if (appWidgetTextTemperatureRange2 != 0)
				simpleView.setTextViewText(appWidgetTextTemperatureRange2,
								text2 + "°/" + text1 + "°");
		}
		// Slot three shows the day after tomorrow and uses index 2 of both lists with the same
		// rules.
		if ((3 <= forecastSize) && (3 <= nightforecastSize)) {
			DayWeather dayForecastValue = (DayWeather) dayForecasts.get(2);
			DayWeather nightForecastValue = (DayWeather) nightForecasts.get(2);
			if (appWidgetTextWeekDay3 != 0)
				simpleView.setTextViewText(appWidgetTextWeekDay3, "后天");
			if (appWidgetMTextWeatherPhenomenaNo3 != 0) {
					int imgid = isNow ? dayForecastValue
								.getWeatherPhenomenaImage() : nightForecastValue
								.getWeatherPhenomenaImage();
					simpleView.setImageViewBitmap(
								appWidgetMTextWeatherPhenomenaNo3,
								((BitmapDrawable) context.getResources().getDrawable(imgid)).getBitmap());
			}
			String text1 = !TextUtils.isEmpty(dayForecastValue.getTemperature()) ? dayForecastValue
							.getTemperature()
							: "--";
			String text2 = !TextUtils.isEmpty(nightForecastValue
							.getTemperature()) ? nightForecastValue
							.getTemperature() : "--";

			if (appWidgetTextTemperatureRange3 != 0)
				simpleView.setTextViewText(appWidgetTextTemperatureRange3,
								text2 + "°/" + text1 + "°");
		}

		// 关联刷新事件
		Intent intent = new Intent();
		// Tapping the refresh area sends the REFRESH broadcast that the service's receiver listens
		// for. The request code is 0 and no flags are set, so every size shares one PendingIntent
		// for this action.
		intent.setAction("android.appwidget.action.REFRESH");
			PendingIntent intent_refresh = PendingIntent.getBroadcast(context, 0,
								intent, 0);
		if (appButton != 0)
			simpleView.setOnClickPendingIntent(appButton, intent_refresh);

		// 关联uair事件
		Intent intent2 = new Intent("android.intent.action.MAIN");
		// Tapping the rest of the widget opens the app's LaunchActivity. The component is built
		// from the package name plus ".activity.LaunchActivity".
		intent2.addCategory("android.intent.category.LAUNCHER");
		intent2.setComponent(new ComponentName(context.getPackageName(),
						context.getPackageName() + ".activity.LaunchActivity"));
		intent2.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent intent_uaircon = PendingIntent.getActivity(context, 0,
						intent2, 0);
		if (appWidgetFrameContainer != 0)
			simpleView.setOnClickPendingIntent(appWidgetFrameContainer, intent_uaircon);

	}

	/**
	 * Picks the 4x3 background. With the plugin background turned off, the container becomes fully
	 * transparent white (0x00FFFFFF, alpha 0). Otherwise each of three packages has its own rule,
	 * and any other skin keeps its layout's own background.
	 */
	private void applyLargeBackground(String pluginpackageName, Resources res,
					int appWidgetFrameContainer, RemoteViews simpleView) {
		if(!AppSettings.isPluginBg())
			simpleView.setInt(appWidgetFrameContainer, "setBackgroundColor", 0x00FFFFFF);

		if ((pluginpackageName.equals(
						"cn.belletor.cig.uair2"))
						&& (AppSettings.isPluginBg())) {
			// The default and flowerseason skins use a single fixed drawable name for this size.
			int imgid = res.getIdentifier("widget_large_bg", "drawable",
							pluginpackageName);

			if ((imgid != 0) && (appWidgetFrameContainer != 0))
			simpleView.setInt(appWidgetFrameContainer, "setBackgroundResource", imgid);

		}
		if ((pluginpackageName.equals(
						"cn.belletor.cig.uair2.flowerseason"))
						&& (AppSettings.isPluginBg())) {
			int bg_big = res.getIdentifier("widget_large_bg", "drawable",
							pluginpackageName);
			if ((bg_big != 0) && (appWidgetFrameContainer != 0))
			simpleView.setInt(appWidgetFrameContainer, "setBackgroundResource", bg_big);

		}
		if ((pluginpackageName.equals(
						"cn.belletor.cig.uair2.oldtree"))
						&& (AppSettings.isPluginBg())) {

				// For example, phenomenon "01" looks for widget_b_01. Any unmatched number,
				// including the null case that gives widget_b_null, falls back to widget_b_33.
				int imgid = res.getIdentifier("widget_b_" + weatherPhenomenaNo,
								"drawable", pluginpackageName);
				if (imgid == 0) {
					imgid = res.getIdentifier("widget_b_33", "drawable",
									pluginpackageName);
				}

				if ((imgid != 0) && (appWidgetFrameContainer != 0))
					simpleView.setInt(appWidgetFrameContainer, "setBackgroundResource", imgid);
		}

	}


	/**
	 * Fills the 4x2 layout. It matches the large renderer except that it shows the weekday, split
	 * hour and minute clock text and a wind row, and it shows no forecast.
	 */
	private void updateMediumWidget(RemoteViews simpleView2,
			String pluginpackageName, Resources res) {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		currentTime = dateFormat.format(now);
		currentDate = formatCurrentDate();

		// Hour and minute are formatted separately for skins that place them in separate views;
		// for example, 09:05 gives "09" and "05".
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH");
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("mm");
		String hour = dateFormat1.format(now);
		String minn = dateFormat2.format(now);

		LunarCalendar lunarCalendar = new LunarCalendar(now);
		lunarDate = lunarCalendar.getLunarDate();
		solarTerm = lunarCalendar.getSolarTerm();
		String lunarNameString = lunarCalendar.getLunarName();

		int appWidgetMTextAQI = res.getIdentifier("text_AQI", "id",
				pluginpackageName);

		int text_AQIDec_Color = res.getIdentifier("text_AQIDec_Color", "id",
				pluginpackageName);
		int appWidgetMTextWeekDay = res.getIdentifier("text_weekday", "id",
				pluginpackageName);
		int text_AQIDec = res.getIdentifier("text_AQIDec", "id",
				pluginpackageName);
		int aqiIcon = res.getIdentifier("aqi_icon", "id", pluginpackageName);
		int layout_aqi = res.getIdentifier("layout_aqi", "id", pluginpackageName);
		int appWidgetMTextTime = res.getIdentifier("image_time", "id",pluginpackageName);
		int appLinearWindTemp = res.getIdentifier("layout_wind", "id",pluginpackageName);
		int appWidgetMTextWindDeg = res.getIdentifier("text_WindDec", "id",pluginpackageName);
		int appWidgetMTextWindDirNo = res.getIdentifier("wind_icon", "id",pluginpackageName);
		int appWidgetMTextWeatherPhenomenaNo = res.getIdentifier(
				"image_weather", "id", pluginpackageName);
		int appWidgetTextphenomenaNo = res.getIdentifier("text_weather", "id",
				pluginpackageName);
		int appWidgetTextTemperatureRange = res.getIdentifier(
				"text_day_temperature", "id", pluginpackageName);
		int hTempText = res.getIdentifier("text_hour_temperature", "id",
				pluginpackageName);
		int image_location = res.getIdentifier("image_location", "id",
				pluginpackageName);
		int appWidgetTextAreaName = res.getIdentifier("text_area", "id",
				pluginpackageName);
		int appWidgetTextDate = res.getIdentifier("text_Date", "id",
				pluginpackageName);
		int appButton = res.getIdentifier("layout_right", "id",
				pluginpackageName);
		int appWidgetFrameContainer = res.getIdentifier("layout_container",
				"id", pluginpackageName);
		int appWidgetMTextTimeHour = res.getIdentifier("image_time_hour", "id",
				pluginpackageName);
		int appWidgetMTextTimeMinn = res.getIdentifier("image_time_minute",
				"id", pluginpackageName);
		int appWidgetMTextLunarDate = res.getIdentifier("text_Date_china", "id",
				pluginpackageName);
		int appWidgetMTextSolatTherms = res.getIdentifier("text_solar_terms",
				"id",pluginpackageName);

		int appWidgetMTextLunarStr = res.getIdentifier("text_unknow", "id",
				pluginpackageName);

		applyMediumBackground(pluginpackageName, res, appWidgetFrameContainer,
				simpleView2);

		if (appWidgetMTextAQI != 0)
			simpleView2.setTextViewText(appWidgetMTextAQI, aqi + "");
		if (appWidgetMTextLunarStr != 0)
			simpleView2.setTextViewText(appWidgetMTextLunarStr, lunarNameString);

		if (text_AQIDec_Color != 0)
			simpleView2.setInt(text_AQIDec_Color, "setBackgroundColor",
					AqiUtils.gradeColorValue(aqi));

		// The weekday comes from NumberParser here, while the large widget takes it from the first
		// forecast entry.
		if (appWidgetMTextWeekDay != 0)
			simpleView2.setTextViewText(appWidgetMTextWeekDay,
					NumberParser.getWeekday());
		if (text_AQIDec != 0)
			simpleView2.setTextViewText(text_AQIDec, aqiText);
		if (aqiIcon != 0)
			if (pluginpackageName.equals("cn.belletor.cig.uair2"))
				simpleView2.setInt(aqiIcon, "setBackgroundResource",
						AqiUtils.widgetIcon(aqi));
		if (text_AQIDec != 0)
			if (pluginpackageName.equals("cn.belletor.cig.uair2"))
				simpleView2.setInt(text_AQIDec, "setBackgroundResource",
						AqiUtils.grade30Color(aqi));
		if (layout_aqi != 0)
			simpleView2.setInt(layout_aqi, "setVisibility", aqi < 0 ? View.GONE : View.VISIBLE);
		if (appWidgetMTextTime != 0)
			simpleView2.setTextViewText(appWidgetMTextTime, currentTime);

		// With no wind arrow resource the row is INVISIBLE rather than GONE, so the layout keeps
		// its space.
		if (windDirectionRes == 0) {
			if (appLinearWindTemp != 0) {
				simpleView2.setInt(appLinearWindTemp, "setVisibility", View.INVISIBLE);
			}
		} else {
			if (appLinearWindTemp != 0) {
					simpleView2.setInt(appLinearWindTemp, "setVisibility", View.VISIBLE);
			}
			if (appWidgetMTextWindDeg != 0) {
					simpleView2.setTextViewText(appWidgetMTextWindDeg, windLevelName);
			}

			if (appWidgetMTextWindDirNo != 0) {
					simpleView2.setImageViewResource(appWidgetMTextWindDirNo,windDirectionRes);
			}
		}

		if (appWidgetMTextWeatherPhenomenaNo != 0) {
			int imgRes = weatherIconRes != 0 ? weatherIconRes : R.drawable.icon_weather_unknown_day_white_big;
			simpleView2.setImageViewBitmap(appWidgetMTextWeatherPhenomenaNo,
					((BitmapDrawable) context.getResources().getDrawable(imgRes)).getBitmap());
		}
		if (appWidgetTextphenomenaNo != 0)
			simpleView2.setTextViewText(appWidgetTextphenomenaNo, weatherName);
		if (hTempText != 0)
			if (pluginpackageName
					.equals("cn.belletor.cig.uair2.oldtree")) {
				simpleView2.setTextViewText(hTempText, temperature);
			} else {
				simpleView2.setTextViewText(hTempText, temperature + "°");
			}
		if (appWidgetTextTemperatureRange != 0)
			simpleView2.setTextViewText(appWidgetTextTemperatureRange,
					 nightTemperature + "°/" + dayTemperature + "°");
		if (image_location != 0)
			simpleView2.setInt(image_location, "setVisibility", isLocation ? View.VISIBLE : View.GONE);
		if (appWidgetTextAreaName != 0)
			simpleView2.setTextViewText(appWidgetTextAreaName, areaName);
		if (appWidgetTextDate != 0)
			simpleView2.setTextViewText(appWidgetTextDate, currentDate);
		// 关联刷新事件
		Intent intent = new Intent();
		intent.setAction("android.appwidget.action.REFRESH");
		PendingIntent intent_refresh = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		if (appButton != 0)
			simpleView2.setOnClickPendingIntent(appButton, intent_refresh);
		// Both split clock views are set here, after the click handlers, along with the combined
		// HH:mm text set earlier.
		if (appWidgetMTextTimeHour != 0)
			simpleView2.setTextViewText(appWidgetMTextTimeHour, hour);

		if (appWidgetMTextTimeMinn != 0)
			simpleView2.setTextViewText(appWidgetMTextTimeMinn, minn);
		if (appWidgetMTextLunarDate != 0)
			simpleView2.setTextViewText(appWidgetMTextLunarDate, lunarDate);
		if (appWidgetMTextSolatTherms != 0) {
			if (solarTerm.equals(""))
				simpleView2.setInt(appWidgetMTextSolatTherms, "setVisibility", View.GONE);
			else
				simpleView2.setTextViewText(appWidgetMTextSolatTherms, solarTerm);
		}

		// 关联uair事件
		Intent intent2 = new Intent("android.intent.action.MAIN");
		intent2.addCategory("android.intent.category.LAUNCHER");
		intent2.setComponent(new ComponentName(context.getPackageName(),
				context.getPackageName() + ".activity.LaunchActivity"));
		intent2.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent intent_uaircon = PendingIntent.getActivity(context, 0,
				intent2, 0);
		if (appWidgetFrameContainer != 0)
			simpleView2.setOnClickPendingIntent(appWidgetFrameContainer, intent_uaircon);

	}

	/**
	 * Picks the 4x2 background with the same rules as applyLargeBackground, using medium drawable
	 * names.
	 */
	private void applyMediumBackground(String pluginpackageName, Resources res,
			int appWidgetFrameContainer, RemoteViews simpleView2) {
		if(!AppSettings.isPluginBg())
			simpleView2.setInt(appWidgetFrameContainer, "setBackgroundColor", 0x00FFFFFF);

		if ((pluginpackageName.equals(
						"cn.belletor.cig.uair2"))
						&& (AppSettings.isPluginBg())) {
			int imgid = res.getIdentifier("widget_medium_bg",
					"drawable", pluginpackageName);

			if ((imgid != 0) && (appWidgetFrameContainer != 0))
				simpleView2.setInt(appWidgetFrameContainer, "setBackgroundResource", imgid);
		}
		if ((pluginpackageName.equals(
						"cn.belletor.cig.uair2.flowerseason"))
						&& (AppSettings.isPluginBg())) {
			int bg_big = res.getIdentifier("widget_medium_bg",
					"drawable", pluginpackageName);

			if ((bg_big != 0) && (appWidgetFrameContainer != 0))
				simpleView2.setInt(appWidgetFrameContainer, "setBackgroundResource", bg_big);

		}
		if ((pluginpackageName.equals(
						"cn.belletor.cig.uair2.oldtree"))
						&& (AppSettings.isPluginBg())) {

				// For the oldtree skin, unmatched numbers fall back to widget_m_33; for example,
				// "07" looks for widget_m_07 first.
				int bg = res.getIdentifier("widget_m_" + weatherPhenomenaNo,
						"drawable", pluginpackageName);
				if (bg == 0) {
					bg = res.getIdentifier("widget_m_33", "drawable",
							pluginpackageName);
				}

				if ((bg != 0) && (appWidgetFrameContainer != 0))
					simpleView2.setInt(appWidgetFrameContainer, "setBackgroundResource", bg);

		}

	}

	/**
	 * Fills the 4x1 layout with the clock, current weather, AQI grade, temperatures, dates and tap
	 * targets. It keeps its clock text local instead of updating currentTime.
	 */
	private void updateSmallWidget(RemoteViews simpleView,
			String pluginpackageName, Resources res) {
		Date now = new Date();
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH");
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("mm");
		SimpleDateFormat dateFormat3 = new SimpleDateFormat("HH:mm");
		String hour = dateFormat1.format(now);
		String minn = dateFormat2.format(now);
		// The same instant is formatted three ways, so skins can show the combined or the split
		// clock.
		String content = dateFormat3.format(now);
		currentDate = formatCurrentDate();
		LunarCalendar lunarCalendar = new LunarCalendar(now);
		lunarDate = lunarCalendar.getLunarDate();
		solarTerm = lunarCalendar.getSolarTerm();
		String lunarNameString = lunarCalendar.getLunarName();

		int text_AQIDec_Color = res.getIdentifier("text_AQIDec_Color", "id", pluginpackageName);
		int text_AQIDec = res.getIdentifier("text_AQIDec", "id", pluginpackageName);
		int aqiIcon = res.getIdentifier("aqi_icon", "id", pluginpackageName);
		int layout_aqi = res.getIdentifier("layout_aqi", "id", pluginpackageName);
		int appWidgetSTimeHour = res.getIdentifier("image_time_hour", "id",	pluginpackageName);
		int appWidgetSTimeMinn = res.getIdentifier("image_time_minute", "id", pluginpackageName);
		int appWidgetSWeatherPhenomenaId = res.getIdentifier("image_weather", "id", pluginpackageName);
		int hTempText = res.getIdentifier("text_hour_temperature", "id", pluginpackageName);
		int appWidgetSTemperatureRange = res.getIdentifier("text_day_temperature", "id", pluginpackageName);
		int image_location = res.getIdentifier("image_location", "id", pluginpackageName);
		int appWidgetTextAreaName = res.getIdentifier("text_area", "id", pluginpackageName);
		int appWidgetTextDate = res.getIdentifier("text_Date", "id", pluginpackageName);
		int appButton = res.getIdentifier("layout_right", "id",	pluginpackageName);
		int appWidgetFrameContainer = res.getIdentifier("layout_container", "id", pluginpackageName);
		int appWidgetTextphenomenaNo = res.getIdentifier("text_weather", "id", pluginpackageName);
		int appWidgetMTextLunarDate = res.getIdentifier("text_Date_china", "id", pluginpackageName);
		int appWidgetMTextSolatTherms = res.getIdentifier("text_solar_terms", "id",	pluginpackageName);
		int appWidgetSTTimeC = res.getIdentifier("image_time", "id",pluginpackageName);
		int appWidgetsTextLunarStr = res.getIdentifier("text_unknow", "id",pluginpackageName);
		applySmallBackground(pluginpackageName, res, appWidgetFrameContainer,
				simpleView);

		if (appWidgetsTextLunarStr != 0)
			simpleView.setTextViewText(appWidgetsTextLunarStr, lunarNameString);
		if (appWidgetSTTimeC != 0)
			simpleView.setTextViewText(appWidgetSTTimeC, content);

		if (text_AQIDec_Color != 0)
			simpleView.setInt(text_AQIDec_Color, "setBackgroundColor",
					AqiUtils.gradeColorValue(aqi));
		// Unlike the larger sizes, the grade label itself is also hidden when aqi is -1.
		if (text_AQIDec != 0) {
			simpleView.setTextViewText(text_AQIDec, aqiText);
			simpleView.setInt(text_AQIDec, "setVisibility", aqi < 0 ? View.GONE : View.VISIBLE);
		}
		if (aqiIcon != 0)
			if (pluginpackageName.equals("cn.belletor.cig.uair2"))
				simpleView.setInt(aqiIcon, "setBackgroundResource",
						AqiUtils.widgetIcon(aqi));
		if (text_AQIDec != 0)
			if (pluginpackageName.equals("cn.belletor.cig.uair2"))
				simpleView.setInt(text_AQIDec, "setBackgroundResource",
						AqiUtils.grade30Color(aqi));

		// The small AQI group becomes INVISIBLE instead of GONE, so its space stays reserved in
		// the row.
		if (layout_aqi != 0)
			simpleView.setInt(layout_aqi, "setVisibility", aqi < 0 ? View.INVISIBLE : View.VISIBLE);
		if (appWidgetSTimeHour != 0)
			simpleView.setTextViewText(appWidgetSTimeHour, hour);
		if (appWidgetSTimeMinn != 0)
			simpleView.setTextViewText(appWidgetSTimeMinn, minn);
		if (appWidgetSWeatherPhenomenaId != 0) {
			int imgRes = weatherIconRes != 0 ? weatherIconRes : R.drawable.icon_weather_unknown_day_white_big;
			simpleView.setImageViewBitmap(appWidgetSWeatherPhenomenaId,
					((BitmapDrawable) context.getResources().getDrawable(imgRes)).getBitmap());
		}
		if (hTempText != 0)
			if (pluginpackageName
					.equals("cn.belletor.cig.uair2.oldtree")) {
				simpleView.setTextViewText(hTempText, temperature);
			} else {

				simpleView.setTextViewText(hTempText, temperature + "°");
			}

		if (appWidgetSTemperatureRange != 0)
			simpleView.setTextViewText(appWidgetSTemperatureRange,
					 nightTemperature + "°/" + dayTemperature + "°");
		if (image_location != 0)
			simpleView.setInt(image_location, "setVisibility", isLocation ? View.VISIBLE : View.GONE);
		if (appWidgetTextAreaName != 0)
			simpleView.setTextViewText(appWidgetTextAreaName, areaName);
		if (appWidgetTextDate != 0)
			simpleView.setTextViewText(appWidgetTextDate, currentDate);
		if (appWidgetTextphenomenaNo != 0)
			simpleView.setTextViewText(appWidgetTextphenomenaNo, weatherName);
		if (appWidgetMTextLunarDate != 0)
			simpleView.setTextViewText(appWidgetMTextLunarDate, lunarDate);
		if (appWidgetMTextSolatTherms != 0) {
			if (solarTerm.equals(""))
				simpleView.setInt(appWidgetMTextSolatTherms, "setVisibility", View.GONE);
			else
				simpleView.setTextViewText(appWidgetMTextSolatTherms, solarTerm);
		}

		// 关联刷新事件
		Intent intent = new Intent();
		intent.setAction("android.appwidget.action.REFRESH");
		PendingIntent intent_refresh = PendingIntent.getBroadcast(context, 0,
				intent, 0);

		if (appButton != 0)
			simpleView.setOnClickPendingIntent(appButton, intent_refresh);

		// 关联uair事件
		Intent intent2 = new Intent("android.intent.action.MAIN");
		intent2.addCategory("android.intent.category.LAUNCHER");
		intent2.setComponent(new ComponentName(context.getPackageName(),
				context.getPackageName() + ".activity.LaunchActivity"));
		intent2.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent intent_uaircon = PendingIntent.getActivity(context, 0,
				intent2, 0);
		if (appWidgetFrameContainer != 0)
			simpleView.setOnClickPendingIntent(appWidgetFrameContainer, intent_uaircon);

	}

	/**
	 * Picks the 4x1 background. The oldtree skin falls back to widget_small_none when no drawable
	 * matches the phenomenon number.
	 */
	private void applySmallBackground(String pluginpackageName, Resources res,
			int appWidgetFrameContainer, RemoteViews simpleView) {

		if(!AppSettings.isPluginBg())
			simpleView.setInt(appWidgetFrameContainer, "setBackgroundColor", 0x00FFFFFF);


		if ((pluginpackageName.equals(
					"cn.belletor.cig.uair2"))
					&& (AppSettings.isPluginBg())) {
			int bg_small = res.getIdentifier("widget_small_bg",
					"drawable", pluginpackageName);
			if ((bg_small != 0) && (appWidgetFrameContainer != 0))
				simpleView.setInt(appWidgetFrameContainer, "setBackgroundResource", bg_small);
		}
		if ((pluginpackageName.equals(
						"cn.belletor.cig.uair2.flowerseason"))
						&& (AppSettings.isPluginBg())) {

				int bg_small = res.getIdentifier("widget_small_bg", "drawable", pluginpackageName);
				if ((bg_small != 0) && (appWidgetFrameContainer != 0)) {
					simpleView.setInt(appWidgetFrameContainer, "setBackgroundResource", bg_small);
				}
			}

		if ((pluginpackageName.equals(
						"cn.belletor.cig.uair2.oldtree"))
						&& (AppSettings.isPluginBg())) {

			// For example, phenomenon "02" looks for widget_small_02 before falling back.
			int bg_small = res.getIdentifier("widget_small_" + weatherPhenomenaNo, "drawable", pluginpackageName);
			if (bg_small == 0) {
				bg_small = res.getIdentifier("widget_small_none", "drawable", pluginpackageName);

			}

			if ((bg_small != 0) && (appWidgetFrameContainer != 0)) {
				simpleView.setInt(appWidgetFrameContainer, "setBackgroundResource", bg_small);
			}
		}

	}

	/**
	 * Copies one weather-and-air snapshot into the static fields that every renderer reads. A null
	 * snapshot changes nothing. Without a weather entity, all weather groups are reset, but the
	 * area name and location flag are still taken.
	 */
	final void applyWeatherInfo(AllWeatherAirInfo data) {
		if (data != null) {
			areaName = data.areaName;
			// Names longer than six characters are cut. For example, an eight-character name
			// becomes its first six characters followed by "...", nine characters in all.
			if (areaName.length() > 6) {
				areaName = areaName.substring(0, 6) + "...";
			}
			isLocation = data.isLocation;
			// A missing weather entity resets all three groups, so the widgets show placeholders
			// instead of stale weather.
			if (data.weatherEntity == null) {
				resetCurrentWeather();
				resetForecast();
				resetSecondaryWeather();
			} else {
				if (data.currentHourWeather != null) {
				}

				SWA_DayWeatherInfo dayWeatherInfo = data.currentDayWeather;
				if (dayWeatherInfo != null) {
					// Empty day or night values do not overwrite the stored ones, so an earlier
					// temperature stays on screen.
					if (!TextUtils.isEmpty(dayWeatherInfo.getTemperatureDay()))
						dayTemperature = dayWeatherInfo.getTemperatureDay();
					if (!TextUtils.isEmpty(dayWeatherInfo.getTemperatureNight()))
						nightTemperature = dayWeatherInfo.getTemperatureNight();
				}

				SWA_CurrentWeatherInfo cWInfo = data.currentWeatherInfo;

				if (cWInfo != null) {
					Logger.log("currentWeatherInfo:" + data.currentDayWeather);
					Date now = new Date();
					SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH:mm");
					String timeStr = dateFormat1.format(now);

					weatherPhenomenaNo = cWInfo.getWeatherPhenomenaNo();

					// The big icon is chosen from both the phenomenon number and the current HH:mm
					// time. When no match is found, the previous icon and name are kept.
					WeatherPhenomena wp = WeatherResources.getColorPhenomenaBigByTime(weatherPhenomenaNo, timeStr);

					if (wp != null) {
						weatherIconRes =  wp.getIcon_res();
						weatherName = wp.getName_ch();
					}
					temperature = cWInfo.getTemperature();
					feelsLikeTemp = cWInfo.getSendibleTemperature();
					// The wind level becomes a display name, and the direction number becomes a
					// name and a light arrow drawable. The drawable is kept unchanged when the
					// direction is not recognised.
					windLevelName = WindLevel.getWindLevelNameByLevel(cWInfo.getWindLevel());
					WindDirection wd = WeatherResources.getColorWindDirection(cWInfo.getWindDirectionNo());
					if (wd != null) {
						windDirectionName = wd.getName_ch();
						windDirectionRes = wd.getRes_light_id();
					}
				}

				// With no air-quality data the AQI becomes -1, and that hides the AQI groups in
				// all sizes.
				MSRA_AirInfo msraAirInfoEntity = data.msraAirInfoEntity;
				if (msraAirInfoEntity != null) {
					aqi = msraAirInfoEntity.getAQI();
					Log.i("Plugin", msraAirInfoEntity.getAQI() + "");
				}else{
					aqi = -1;
				}
				// The grade label is always recomputed from aqi, including the -1 case.
				aqiText = AqiUtils.gradeLabel(aqi);

				// The forecast lists are rebuilt from the same entity before its update time is
				// stored.
				applyForecast(data.weatherEntity);

				updateTime = data.weatherEntity.getUpdateTime();
			}
		}
	}

	/**
	 * Rebuilds both forecast lists from the entity's daily entries, turning each entry into a day
	 * item and a night item with the same order index. A null entity, a missing forecast or an
	 * empty array leaves the current lists unchanged.
	 */
	private void applyForecast(SWA_WeatherEntity forecast) {
		if (forecast == null) {
			return;
		}
		SWA_Forecast5dInfo forecast5dInfo = forecast.getDayWeathers();
		if (forecast5dInfo != null) {
			SWA_DayWeatherInfo[] dayWeatherInfoList = forecast5dInfo
					.getDayWeathers();
			// The lists are cleared only when replacement data exists, so a forecast that arrives
			// empty keeps the previous days on screen.
			if (dayWeatherInfoList != null && dayWeatherInfoList.length != 0) {
				dayForecasts.clear();
				nightForecasts.clear();
				// The day and night entries are appended together, so index i of both lists always
				// describes the same day.
				for (int i = 0; i < dayWeatherInfoList.length; i++) {
					DayWeather day = new DayWeather();
					DayWeather night = new DayWeather();
					SWA_DayWeatherInfo weatherInfo = dayWeatherInfoList[i];
					Logger.log("weatherInfo:"
							+ weatherInfo.toString());
					day.setIsDayTime(true);
					day.setTemperature(weatherInfo.getTemperatureDay());
					day.setWeatherDirectionId(weatherInfo.getWindDirectionDayNo());
					day.setWeatherLevelId(weatherInfo.getWindForceDayNo());
					day.setAppwidgetWeatherPhenomenaId(weatherInfo.getWeatherPhenomenaDayNo());
					day.setOrder(i);
					night.setIsDayTime(false);
					night.setTemperature(weatherInfo.getTemperatureNight());
					night.setWeatherDirectionId(weatherInfo.getWindDirectionNightNo());
					night.setWeatherLevelId(weatherInfo.getWindForceNightNo());
					night.setAppwidgetWeatherPhenomenaId(weatherInfo.getWeatherPhenomenaNightNo());
					night.setOrder(i);
					dayForecasts.add(day);
					nightForecasts.add(night);

				}
			}

		}
	}

	/**
	 * Schedules two alarms. Each PendingIntent uses FLAG_CANCEL_CURRENT, so rescheduling replaces
	 * any earlier alarm with the same action instead of adding another one.
	 */
	private void scheduleUpdateAlarms() {
		Log.i("update", "updateAppwidgetBroadcast  hahahaha");

		Intent intent = new Intent("android.appwidget.action.UPDATE_TIME");
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Despite its name, this holds a delay: 5000 ms, so UPDATE_TIME fires five seconds after
		// scheduling.
		long currentTimeMillis = 5000;
		// From KitKat onward, set may be delivered late, so setExact is used there for the
		// one-shot alarm.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			am.setExact( AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis()+ currentTimeMillis, pi);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis()+ currentTimeMillis, pi);
		}

		Intent intent1 = new Intent("android.appwidget.action.UPDATE_DATA");
		PendingIntent pi1 = PendingIntent.getBroadcast(context, 0, intent1,
					PendingIntent.FLAG_CANCEL_CURRENT);
		// UPDATE_DATA repeats every 60 * 1000 = 60000 ms from now. RTC does not wake the device,
		// so deliveries can wait until it is awake.
		am.setRepeating( AlarmManager.RTC, Calendar.getInstance().getTimeInMillis(),
					60 * 1000, pi1);
	}

	/**
	 * Returns true between 06:00 and 18:00 inclusive. Zero-padded HH:mm strings compare in time
	 * order.
	 */
	private boolean isDayTime() {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		String timeStr = dateFormat.format(now);

		// For example, "05:59" is less than "06:00" and gives false, "18:00" gives true, and
		// "18:01" is greater than "18:00" and gives false.
		if ((timeStr.compareTo("06:00") >= 0)
				&& (timeStr.compareTo("18:00")) <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Formats today as MM/dd; for example, March 5 becomes "03/05".
	 */
	private String formatCurrentDate() {
		Calendar rightNow = Calendar.getInstance();
		Date d = new Date(rightNow.getTimeInMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
		return dateFormat.format(d);
	}

	/**
	 * Fills both lists with five placeholder days, order 0 to 4, each with an empty phenomenon id
	 * and no temperature. The large widget's forecast slots then render "--°/--°".
	 */
	private static void fillEmptyForecast() {
		dayForecasts.clear();
		nightForecasts.clear();
		for (int i = 0; i < 5; i++) {
			DayWeather day = new DayWeather();
			DayWeather night = new DayWeather();
			day.setIsDayTime(true);
			day.setAppwidgetWeatherPhenomenaId("");
			day.setOrder(i);
			night.setIsDayTime(false);
			night.setAppwidgetWeatherPhenomenaId("");
			night.setOrder(i);
			dayForecasts.add(day);
			nightForecasts.add(night);
		}
	}

	/**
	 * Creates a new listener, registers it with the data manager and asks the manager to load the
	 * first city. The manual flag is passed on to that load.
	 */
	final void startUpdate(boolean manual) {
		updateCallback = new WidgetDataListener(this);
		weatherUpdater.addListener(updateCallback);
		weatherUpdater.loadFirstCity(manual);
	}

	/**
	 * Starts a user-triggered reload with a network check and shows a toast while it runs.
	 */
	final void manualRefresh() {
		// The stored refresh flag guards against overlapping refreshes. While it is true, further
		// requests return at once without a toast.
		if(AppSettings.isRefresh()){
			return;
		}
		Toast.makeText(context, "正在刷新，请稍后...", Toast.LENGTH_SHORT).show();
		AppSettings.setRefresh(true);

		weatherUpdater.loadWithNetworkCheck(true);
	}
}
