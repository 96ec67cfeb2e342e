/*
 * Drives MainActivity under Robolectric with native graphics. Setup marks guidance and the
 * attention tip as done and saves 北京 and 上海 as the two cities. Helpers reach into the pager's
 * fragments to read each city page's views. They compare what is shown against the weather that
 * WeatherController keeps in its cache, against values read back from the server the app calls,
 * and against AppSettings and the saved city list. Asynchronous loads are awaited by polling
 * TestApp.waitFor, or run out with TestApp.idle.
 */
package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belletor.cig.uair2.activity.AirQualityActivity;
import cn.belletor.cig.uair2.activity.EarlyWarnDialogActivity;
import cn.belletor.cig.uair2.activity.MainActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.dao.EntityCacheDao;
import cn.belletor.cig.uair2.entity.AQIEntity;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.FootmarkCalendarEntity;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_EarlyWarningInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.service2.CityInfoService;
import cn.belletor.cig.uair2.service2.FootmarkCalendarDao;
import cn.belletor.cig.uair2.service2.WeatherController;
import cn.belletor.cig.uair2.util.AqiUtils;
import cn.belletor.cig.uair2.util.WeatherResources;
import cn.belletor.cig.uair2.view.CirclePageIndicator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The main screen's city pages, from MainActivity with two saved cities. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
	/**
	 * Area ids of the two saved cities. setUp saves them in this order, so 北京 is page 0 and 上海 is
	 * page 1.
	 */
	static final String BJ = "101010100", SH = "101020100";

	@Before
	public void setUp() {
		TestApp.start();
		AppSettings.setGuided(true);
		AppSettings.setAttentionHelped(true);
		ArrayList<CityArea> list = new ArrayList<>();
		list.add(city(BJ, "北京"));
		list.add(city(SH, "上海"));
		// The list order becomes the page order, and the tests index pages by it.
		CityAreaStore.getInstance().saveCityAreas(list);
		// Today's update check is done, so only the screens under test start.
		AppSettings.setNewUpdateDate(new SimpleDateFormat("MMdd").format(new Date()));
	}

	static CityArea city(String id, String name) {
		CityArea c = new CityArea();
		c.setAreaid(id);
		c.setCityname(name);
		return c;
	}

	/** Opens the main screen and waits until the first city's page shows its weather. */
	static MainActivity open(Intent intent) {
		MainActivity a = TestApp.launch(MainActivity.class, intent).get();
		// The screen counts as ready once the first page's temperature has left "--" and the
		// city-info record for "001" exists. Tests that read either value start only after both
		// have loaded.
		assertTrue(TestApp.waitFor(() -> !"--".equals(text(page(a, 0), R.id.text_temperature))
				&& new CityInfoService().queryCityInfo("001") != null, 10000));
		return a;
	}

	static ViewPager pager(MainActivity a) {
		return (ViewPager) TestApp.findShown(a.getWindow().getDecorView(), R.id.view_pager);
	}

	static View page(MainActivity a, int i) {
		ViewPager vp = pager(a);
		// Asks the pager's adapter for the fragment at position i and returns its root view.
		// Fragment.getView is null until that fragment has created its view.
		return ((Fragment) vp.getAdapter().instantiateItem(vp, i)).getView();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static SWA_WeatherEntity cached(String area) {
		// Builds a new controller on each call and reads the stored entry. The result is null for
		// an area that has not been fetched and stored.
		return new WeatherController().getCachedWeather(area);
	}

	@Test
	public void eachCityPageShowsItsCurrentWeatherAndAir() throws Exception {
		MainActivity a = open(null);
		TestApp.screenshot(a, "main_city1");
		View bj = page(a, 0);
		SWA_WeatherEntity w = cached(BJ);
		SWA_DayWeatherInfo today = w.getDayWeathers().getDayWeathers()[0];
		assertEquals(w.getCurrentWeatherInfo().getTemperature(), text(bj, R.id.text_temperature));
		// The night temperature comes first. For example, night 2 and day 10 read "2°/10°".
		assertEquals(today.getTemperatureNight() + "°/" + today.getTemperatureDay() + "°", text(bj, R.id.text_dayNightTemp));
		assertEquals("体感 " + w.getCurrentWeatherInfo().getSendibleTemperature() + "°", text(bj, R.id.text_sendible));
		assertEquals("更新自" + w.getUpdateTime(), text(bj, R.id.text_updateTime));
		int aqi = Integer.parseInt(w.getAirInfo().getAQI());
		assertEquals("" + aqi, text(bj, R.id.text_AQI));
		// The colour and the badge both follow the AQI grade. The text colour and the drawable's
		// source resource id are checked against AqiUtils for the same number.
		assertEquals(AqiUtils.gradeColor(aqi), ((TextView) bj.findViewById(R.id.text_AQI)).getCurrentTextColor());
		assertEquals(AqiUtils.gradeDrawable(aqi), shadowOf(((ImageView) bj.findViewById(R.id.image_AQIDec)).getDrawable())
				.getCreatedFromResId());
		assertEquals(new SimpleDateFormat("MM/dd").format(new Date()), text(bj, R.id.text_date));
		// The lunar date changes daily, so only its shape is checked: an optional leap mark, a
		// month name, 月, and a two-character day such as 初一 or 廿三.
		assertTrue(text(bj, R.id.text_lunarDate).matches("闰?[正二三四五六七八九十冬腊]+月[初十二廿三][一二三四五六七八九十]"));
		// Sunrise and sunset sit in two views but are stored as one string joined by "|".
		assertEquals(today.getSunriseSunsetTime(), text(bj, R.id.sunrise_hour) + "|" + text(bj, R.id.sunset_hour));
		// The first city sends the login log and writes today's record.
		Map<String, String> log = StandInServer.LOGIN_LOGS.get(StandInServer.LOGIN_LOGS.size() - 1);
		assertEquals("北京", log.get("Location"));
		FootmarkCalendarEntity record = new FootmarkCalendarDao().getTodayFootmark();
		assertEquals(today.getTemperatureDay(), record.temperatureHigh);
		assertEquals(today.getTemperatureNight(), record.temperatureLow);

		// A tap on the AQI opens its details with this AQI.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			bj.findViewById(R.id.layout_AQI).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
		}
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(aqi, ((AQIEntity) detail.getSerializableExtra(AirQualityActivity.KEY_AQI_ENTITY)).getAvgValue());
		// The tap started exactly one activity.
		assertNull(shadowOf(a).getNextStartedActivity());

		pager(a).setCurrentItem(1);
		// The 上海 page may still be loading, so both its cache entry and its shown temperature are
		// awaited.
		assertTrue(TestApp.waitFor(() -> cached(SH) != null && !"--".equals(text(page(a, 1), R.id.text_temperature)), 10000));
		assertEquals("上海", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
		assertEquals(cached(SH).getCurrentWeatherInfo().getTemperature(), text(page(a, 1), R.id.text_temperature));
		TestApp.screenshot(a, "main_city2");

		// The dots number the saved cities, also after the favourites screen adds two.
		CirclePageIndicator dots = (CirclePageIndicator) TestApp.findShown(a.getWindow().getDecorView(), R.id.circle_indicator);
		// The indicator is measured with two dots, and then the saved list grows to four.
		int two = dots.getWidth();
		CityAreaStore.getInstance().saveCityAreas(new ArrayList<>(List.of(city(BJ, "北京"), city(SH, "上海"),
				city("101030100", "天津"), city("101280101", "广州"))));
		// The add-city button opens the favourites screen for a result. Returning RESULT_OK makes
		// the screen pick up the saved list, which already holds four cities.
		a.findViewById(R.id.btn_add_city).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		TestApp.settle(0);
		// Each extra dot widens the indicator by two radii plus one spacing, so two more dots add
		// 4 * radius + 2 * spacing. With radius 5 and spacing 3 that is 26 pixels. The delta of 1
		// absorbs the int truncation.
		assertEquals((int) (two + 4 * dots.getRadius() + 2 * dots.getSpacing()), dots.getWidth(), 1);
	}

	@Test
	public void hourlyAndFiveDayForecastsShowTheCityWeather() throws Exception {
		MainActivity a = open(null);
		View bj = page(a, 0);
		SWA_WeatherEntity w = cached(BJ);
		assertEquals(View.VISIBLE, bj.findViewById(R.id.layout_hourWeather).getVisibility());
		assertEquals(View.GONE, bj.findViewById(R.id.text_noHourData).getVisibility());
		// The hourly view's entries are read by reflection from its private hourWeathers field.
		Field f = bj.findViewById(R.id.view_hourWeather).getClass().getDeclaredField("hourWeathers");
		f.setAccessible(true);
		List<?> hours = (List<?>) f.get(bj.findViewById(R.id.view_hourWeather));
		assertEquals(12, hours.size());
		GridView days = bj.findViewById(R.id.grid_dayWeather);
		assertEquals(5, days.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			// getView with a null convertView builds a fresh row for each day, so the check does
			// not depend on which rows are on screen.
			View day = days.getAdapter().getView(i, null, days);
			SWA_DayWeatherInfo d = w.getDayWeathers().getDayWeathers()[i];
			// The wind direction is shown as the Chinese name looked up from the day's direction
			// number.
			assertEquals(WeatherResources.getWindDirection(d.getWindDirectionDayNo()).getName_ch(), text(day, R.id.text_windDirection));
		}
		// The first day is labelled 今天 instead of a weekday.
		assertEquals("今天", text(days.getAdapter().getView(0, null, days), R.id.text_weekDay));
	}

	/** What the stand-in server answers for a life-index or vehicle-limit request: its "Entity". */
	static JsonObject served(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://app-service.example/" + path).openConnection();
		// With a form body, setDoOutput makes HttpURLConnection send a URL-encoded POST; without
		// one the request is a GET.
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(form.getBytes("UTF-8"));
		}
		try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
			JsonElement e = JsonParser.parseReader(in).getAsJsonObject().get("Entity");
			// Returns null when the reply has no Entity member. The 上海 vehicle-limit check relies
			// on this.
			return e == null ? null : e.getAsJsonObject();
		}
	}

	static Object field(Object o, String name) throws Exception {
		// Only fields declared on the object's own class are found. An inherited field throws
		// NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void lifeIndicesAndVehicleLimitShowOnThePage() throws Exception {
		MainActivity a = open(null);
		View bj = page(a, 0);
		// The sports index text starts empty, and the wait ends once it has been filled.
		assertTrue(TestApp.waitFor(() -> !text(bj, R.id.sports_index_text).isEmpty(), 5000));
		JsonObject life = served("Weather/WeatherIndex?areaID=" + BJ, null);
		assertEquals(life.get("SportDesc").getAsString(), text(bj, R.id.sports_index_text));
		assertEquals(life.get("DressingDesc0").getAsString(), text(bj, R.id.cloth_index));
		// 北京 has a plate limit: today's numbers, or the no-limit text at the weekend.
		JsonObject limit = served("VehicleLimit/LimitLine", "city=beijing&type=1");
		assertEquals(View.VISIBLE, bj.findViewById(R.id.vl_layout).getVisibility());
		Object numbers = bj.findViewById(R.id.vlnums);
		// LimitStatus "1" means today has a limit. A LimitStr of "1,6" must then match the view's
		// numbers list, whose toString "[1, 6]" is compared without its brackets. Any other status
		// shows the text 不限号.
		if ("1".equals(limit.get("LimitStatus").getAsString())) {
			assertEquals(limit.get("LimitStr").getAsString().replace(",", ", "), field(numbers, "numbers").toString().replaceAll("[\\[\\]]", ""));
		} else {
			assertEquals("不限号", field(numbers, "text"));
		}
		// 上海 has none: the limit rows are hidden.
		assertNull(served("VehicleLimit/LimitLine", "city=shanghai&type=1"));
		// With no Entity for shanghai, the 上海 page hides the whole limit block once its indices
		// have loaded.
		pager(a).setCurrentItem(1);
		assertTrue(TestApp.waitFor(() -> !text(page(a, 1), R.id.sports_index_text).isEmpty(), 10000));
		assertEquals(View.GONE, page(a, 1).findViewById(R.id.vl_layout).getVisibility());
	}

	@Test
	public void earlyWarningOpensItsDialogAlsoFromTheNotification() {
		MainActivity a = open(null);
		View bj = page(a, 0);
		// The title and time shown come from the first cached warning for 北京.
		SWA_EarlyWarningInfo w = cached(BJ).getEarlyWarningInfo()[0];
		assertEquals("霾黄色预警", text(bj, R.id.text_earlyWarning));
		assertEquals(w.getFormatPublishTime(), text(bj, R.id.text_earlyWarning_time));
		bj.findViewById(R.id.icon_earlyWarning).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(EarlyWarnDialogActivity.class.getName(), i.getComponent().getClassName());
		// The dialog is launched with the exact intent the icon click produced, so its extras
		// carry the warning.
		View d = TestApp.launch(EarlyWarnDialogActivity.class, i).get().getWindow().getDecorView();
		assertEquals("霾黄色预警", text(d, R.id.activity_early_warn_view_title));
		assertEquals(w.getFormatyearmmddPublishTime(), text(d, R.id.activity_early_warn_view_time));
		// The body is indented with two full-width spaces.
		assertTrue(text(d, R.id.activity_early_warn_view_content).startsWith("　　北京市气象台发布霾黄色预警"));
		assertEquals(w.getRes_id(), shadowOf(((ImageView) d.findViewById(R.id.activity_early_warn_view_icon)).getDrawable())
				.getCreatedFromResId());

		// A warning notification for 上海 opens the main screen on 上海's page with its dialog.
		assertTrue(TestApp.waitFor(() -> cached(SH) != null, 10000));
		SWA_EarlyWarningInfo sh = cached(SH).getEarlyWarningInfo()[0];
		// show_msg asks for the dialog, cityname selects the page, and earlywarning is handed on
		// to the dialog.
		MainActivity b = TestApp.launch(MainActivity.class, new Intent().putExtra("show_msg", true)
				.putExtra("cityname", "上海").putExtra("earlywarning", sh)).get();
		// 上海 is the second saved city, so its page index is 1.
		assertEquals(1, pager(b).getCurrentItem());
		assertEquals("上海", ((TextView) b.findViewById(R.id.txt_title)).getText().toString());
		Intent dialog = shadowOf(b).getNextStartedActivity();
		assertEquals(EarlyWarnDialogActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals("大风蓝色预警", ((SWA_EarlyWarningInfo) dialog.getSerializableExtra("earlywarning")).getTypeNameDec());
	}

	@Test
	public void shareSavesTheScreenAndSendsItsText() {
		MainActivity a = open(null);
		View share = TestApp.findShown(a.getWindow().getDecorView(), R.id.btn_share);
		share.performClick();
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, panel.getListView().getAdapter().getCount());
		// Opening the share panel already wrote one capture of the screen into the weatherpic
		// folder of the external cache. The save item adds a second file.
		File pics = new File(a.getExternalCacheDir(), "weatherpic");
		assertEquals(1, pics.list().length);
		shadowOf(panel.getListView()).performItemClick(0);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, pics.list().length);

		share.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
		Intent sms = shadowOf(a).getNextStartedActivity();
		// The SMS item opens a smsto: intent with no number and puts the text in the sms_body
		// extra.
		assertEquals("smsto:", sms.getDataString());
		String body = sms.getStringExtra("sms_body");
		assertTrue(body, body.startsWith("北京,当前") && body.endsWith("#小鱼天气#"));
		assertTrue(body, body.contains("," + cached(BJ).getCurrentWeatherInfo().getTemperature() + "°,空气指数"
				+ text(page(a, 0), R.id.text_AQI) + ","));
		// The wind is said by its force (e.g. 北风3-4级), not its direction code.
		String force = WeatherResources.getWindLevel(
				cached(BJ).getDayWeathers().getDayWeathers()[0].getWindForceDayNo()).getName_ch();
		assertTrue(body, body.endsWith("风" + force + "。 #小鱼天气#"));

		share.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(2);
		// No QQ package is installed in the test environment, so the third item shows the install
		// hint.
		assertEquals("QQ 版本过低或者没有安装，需要升级或安装QQ才能使用！", ShadowToast.getTextOfLatestToast());
		// The page's content is see-through again over the fish after the capture.
		View content = ((ViewGroup) page(a, 0).findViewById(R.id.main_scroll_view)).getChildAt(0);
		// A 10-pixel strip from the top of the scroll content is drawn into a bitmap. Pixel (5, 5)
		// must have alpha 0, meaning nothing opaque is painted there any more.
		Bitmap top = Bitmap.createBitmap(content.getWidth(), 10, Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(top));
		assertEquals(0, Color.alpha(top.getPixel(5, 5)));
	}

	@Test
	public void unknownAreaShowsTheServerErrorAndNoWeather() {
		// A single unknown area replaces the two saved cities, so the first page's request fails.
		ArrayList<CityArea> list = new ArrayList<>();
		list.add(city("101999999", "无名"));
		CityAreaStore.getInstance().saveCityAreas(list);
		MainActivity a = TestApp.launch(MainActivity.class, null).get();
		assertTrue(TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		// The failure is reported as a toast with the generic server-error text. The page's
		// temperature is empty rather than "--".
		assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
		View p = page(a, 0);
		assertEquals("", text(p, R.id.text_temperature));
		assertEquals(View.VISIBLE, p.findViewById(R.id.text_noHourData).getVisibility());
		// Nothing is cached for an area whose request failed.
		assertNull(cached("101999999"));
	}

	@Test
	public void freshCacheIsShownWithoutFetchingAndPullToRefreshFetches() throws Exception {
		// The first launch fetches and caches 北京. Finishing it leaves that entry for the next
		// launch.
		open(null).finish();
		// A fresh cache entry that differs from the server's answer.
		SWA_WeatherEntity w = cached(BJ);
		String served = w.getCurrentWeatherInfo().getTemperature();
		// Setting the temperature to 42 makes the cached entry tell apart from a fetched one.
		w.getCurrentWeatherInfo().setTemperature("42");
		HashMap<String, String> key = new HashMap<>();
		key.put("areaid", BJ);
		// The cache is keyed by a map of request parameters, here just areaid, which is the same
		// key the controller reads.
		new EntityCacheDao<SWA_WeatherEntity>(new SWA_WeatherEntity()).saveEntity(w, key);

		MainActivity a = TestApp.launch(MainActivity.class, null).get();
		View bj = page(a, 0);
		// the page's requests have all ended and called back: none of them fetched the weather
		TestApp.idle();
		// Still 42 after idle, so the page used the fresh cache entry without fetching.
		assertEquals("42", text(bj, R.id.text_temperature));

		// Pull-to-refresh fetches despite the fresh cache. The served temperature then replaces 42
		// both on screen and in the cache.
		pullToRefresh(bj);
		assertTrue(TestApp.waitFor(() -> served.equals(text(bj, R.id.text_temperature)), 10000));
		assertEquals(served, cached(BJ).getCurrentWeatherInfo().getTemperature());
	}

	static void pullToRefresh(View page) {
		View pull = page.findViewById(R.id.main_refresh_view);
		long t = SystemClock.uptimeMillis();
		// Simulates a 300-pixel downward drag at x 100: down at y 100, moves to 200 and then 400,
		// and up at 400, all with one timestamp.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
	}

	@Test
	public void locatedCityRefreshFollowsTheNewFix() {
		// Last located in 海淀; the device is now at 天安门 (北京's area).
		CityArea here = city("101010200", "海淀");
		here.setLocateCity(true);
		ArrayList<CityArea> list = new ArrayList<>();
		list.add(here);
		CityAreaStore.getInstance().saveCityAreas(list);
		// The stored location is 39.96, 116.3 with address 海淀. After the refresh, the stored
		// latitude must equal TestApp.LAT.
		AppSettings.setCurrentLat("39.96");
		AppSettings.setCurrentLng("116.3");
		AppSettings.setCurrentAddress("海淀");
		MainActivity a = TestApp.launch(MainActivity.class, null).get();
		assertEquals("海淀", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
		View p = page(a, 0);
		assertTrue(TestApp.waitFor(() -> cached("101010200") != null && !"--".equals(text(p, R.id.text_temperature)), 10000));
		// Refreshing a located city resolves the current location again. The saved first city
		// becomes 北京's area id, and the new latitude is stored.
		pullToRefresh(p);
		assertTrue(TestApp.waitFor(() -> cached(BJ) != null, 10000));
		assertEquals(BJ, CityAreaStore.getInstance().getCityAreas().get(0).getAreaid());
		assertEquals("" + TestApp.LAT, AppSettings.getCurrentLat());
		// The page then shows the warning served for 北京's area.
		assertTrue(TestApp.waitFor(() -> "霾黄色预警".equals(text(p, R.id.text_earlyWarning)), 5000));
	}

	@Test
	public void fishAndSeasonAnimateOnlyWhileTheSettingIsOn() {
		// Animation is off before the screen opens, so neither image gets an AnimationDrawable
		// background and the fish area is not clickable.
		AppSettings.setAnimOpen(false);
		MainActivity a = open(null);
		View fish = a.findViewById(R.id.view_fish);
		assertFalse(fish.findViewById(R.id.fish_image).getBackground() instanceof AnimationDrawable);
		assertFalse(fish.findViewById(R.id.season_image).getBackground() instanceof AnimationDrawable);
		assertFalse(page(a, 0).findViewById(R.id.view_fish_anim).isClickable());
		// Turning the setting on while the screen is open takes effect without a relaunch. settle
		// gives the screen time to react.
		AppSettings.setAnimOpen(true);
		TestApp.settle(200);
		assertTrue(((AnimationDrawable) fish.findViewById(R.id.fish_image).getBackground()).isRunning());
		assertTrue(((AnimationDrawable) fish.findViewById(R.id.season_image).getBackground()).isRunning());
		assertTrue(page(a, 0).findViewById(R.id.view_fish_anim).isClickable());
		AppSettings.setAnimOpen(false);
		TestApp.settle(200);
		// After the setting is turned off again, only the season image is rechecked.
		assertFalse(fish.findViewById(R.id.season_image).getBackground() instanceof AnimationDrawable);
	}

	@Test
	public void menuButtonTogglesTheMenuAndBackTwiceExits() {
		MainActivity a = open(null);
		// The same button opens the sliding menu and then closes it.
		TestApp.findShown(a.getWindow().getDecorView(), R.id.btn_more).performClick();
		assertTrue(a.getSlidingMenu().isMenuShowing());
		TestApp.findShown(a.getWindow().getDecorView(), R.id.btn_more).performClick();
		assertFalse(a.getSlidingMenu().isMenuShowing());
		// The first back press only shows a toast. A second press right after it finishes the
		// activity.
		a.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
