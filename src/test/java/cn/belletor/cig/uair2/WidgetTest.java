/*
 * Drives the three home-screen widget providers (4x1, 4x2, 4x3) under Robolectric through the
 * saved city list, the app's services and its broadcasts. start resets the app, saves the cities,
 * starts the services and creates one widget per size, so ids[0], ids[1] and ids[2] match sizes 0,
 * 1 and 2 in view and text. Tests compare widget text with the weather and air data the app has
 * cached, press refresh, tap the widget, fire the time-tick alarm, and switch skins by registering
 * a plugin package and broadcasting a skin change. Most checks poll with TestApp.waitFor because
 * the widgets redraw after the call that triggers them returns.
 */
package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import cn.belletor.cig.uair2.activity.LaunchActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.appwidget.SimpleBiggerAppWidgetProvider;
import cn.belletor.cig.uair2.appwidget.SimpleMediumAppWidgetProvider;
import cn.belletor.cig.uair2.appwidget.SimpleSmallAppWidgetProvider;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_DayWeatherInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.entity.WindLevel;
import cn.belletor.cig.uair2.service2.AirInfoService;
import cn.belletor.cig.uair2.service2.WeatherController;
import cn.belletor.cig.uair2.util.LunarCalendar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

/** The home-screen widgets in three sizes, their refresh, tap, time tick, first city and skins. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	/**
	 * Package names of the two skin plugins; the only difference asserted between them is that the
	 * OLDTREE skin drops the degree sign.
	 */
	static final String OLDTREE = "cn.belletor.cig.uair2.oldtree", INK = "cn.belletor.cig.uair2.ink";
	Application app;
	AppWidgetManager widgets;
	/**
	 * Widget ids in creation order, small, medium, bigger, as filled by start.
	 */
	int[] ids;

	/** The app with these cities (area id, name, ...), its services, and a 4x1, 4x2 and 4x3 widget added. */
	void start(String... cities) throws Exception {
		app = TestApp.start();
		// Cities are stored before the services and widgets are created, so the widgets' first
		// draw reads this list.
		saveCities(cities);
		TestApp.startServices();
		widgets = AppWidgetManager.getInstance(app);
		ids = new int[] { shadowOf(widgets).createWidget(SimpleSmallAppWidgetProvider.class, R.layout.appwidget_layout_simple_4x1),
				shadowOf(widgets).createWidget(SimpleMediumAppWidgetProvider.class, R.layout.appwidget_layout_simple_4x2),
				shadowOf(widgets).createWidget(SimpleBiggerAppWidgetProvider.class, R.layout.appwidget_layout_simple_4x3) };
		// Returns once the small widget shows any area name, and "--" counts, so this also ends
		// with no cities saved; the result is not checked, so a timeout lets the test continue.
		TestApp.waitFor(() -> text(0, R.id.text_area).length() > 0, 10000);
	}

	/**
	 * Arguments alternate area id and name, and an odd count throws on the missing last name. The
	 * order is kept: ("101020100","上海","101010100","北京") gives two cities with 上海 first, which the
	 * widgets then show.
	 */
	static void saveCities(String... cities) {
		ArrayList<CityArea> l = new ArrayList<>();
		for (int i = 0; i < cities.length; i += 2) {
			CityArea c = new CityArea();
			c.setAreaid(cities[i]);
			c.setCityname(cities[i + 1]);
			l.add(c);
		}
		CityAreaStore.getInstance().saveCityAreas(l);
	}

	View view(int size) {
		// size is 0, 1 or 2, which picks the 4x1, 4x2 or 4x3 widget.
		return shadowOf(widgets).getViewFor(ids[size]);
	}

	String text(int size, int id) {
		return ((TextView) view(size).findViewById(id)).getText().toString();
	}

	/** Taps the refresh button and waits for the result's toast. */
	String refresh() {
		// The refresh button is part of the small widget only.
		view(0).findViewById(R.id.layout_right).performClick();
		// Once isRefresh turns false, the latest toast is read as this refresh's result; if the 10
		// s wait times out, an older toast may be returned.
		TestApp.waitFor(() -> !AppSettings.isRefresh(), 10000);
		return ShadowToast.getTextOfLatestToast();
	}

	ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The widgets' time-tick alarm. */
	ScheduledAlarm tick() {
		// Picks the alarm whose PendingIntent carries the time-update action; get throws
		// NoSuchElementException if no such alarm is scheduled.
		return alarms().getScheduledAlarms().stream()
				.filter(a -> "android.appwidget.action.UPDATE_TIME".equals(shadowOf(a.operation).getSavedIntent().getAction())).findFirst().get();
	}

	/** The air data of 北京's weather entity, once both are kept. */
	static MSRA_AirInfo air() {
		// Null until the weather for this area id is cached; the air query then uses the cached
		// entity's latitude and longitude with the "gps" tag.
		SWA_WeatherEntity w = new WeatherController().getCachedWeather("101010100");
		return w == null ? null : new AirInfoService().queryAirInfo(w.getAreaInfo().getLatitude(), w.getAreaInfo().getLongitude(), "gps");
	}

	/**
	 * Formats as 24-hour HH:mm in the default time zone, the form the widget clock is compared
	 * against.
	 */
	static String hhmm(long millis) {
		return new SimpleDateFormat("HH:mm").format(new Date(millis));
	}

	@Test
	public void widgetsShowTheFirstCity() throws Exception {
		start("101010100", "北京");
		// what the stand-in server sent, as the app keeps it
		assertTrue(TestApp.waitFor(() -> air() != null && text(2, R.id.text_AQI).equals("" + air().getAQI()), 10000));
		SWA_WeatherEntity w = new WeatherController().getCachedWeather("101010100");
		SWA_DayWeatherInfo today = w.getDayWeathers().getDayWeathers()[0];
		LunarCalendar lunar = new LunarCalendar(new Date());
		for (int size = 0; size < 3; size++) {
			assertEquals("北京", text(size, R.id.text_area));
			assertEquals(w.getCurrentWeatherInfo().getTemperature() + "°", text(size, R.id.text_hour_temperature));
			assertEquals(today.getTemperatureNight() + "°/" + today.getTemperatureDay() + "°", text(size, R.id.text_day_temperature));
			assertEquals(new SimpleDateFormat("MM/dd").format(new Date()), text(size, R.id.text_Date));
			assertEquals(lunar.getLunarDate(), text(size, R.id.text_Date_china));
			// A hidden solar-term view counts as "", so on a day without a solar term the expected
			// value must also be "".
			assertEquals(lunar.getSolarTerm(), view(size).findViewById(R.id.text_solar_terms).getVisibility() == View.VISIBLE ? text(size, R.id.text_solar_terms) : "");
		}
		assertEquals(WindLevel.getWindLevelNameByLevel(w.getCurrentWeatherInfo().getWindLevel()), text(1, R.id.text_WindDec));
		// Only the 4x3 widget shows the second day, labelled 明天.
		assertEquals("明天", text(2, R.id.text_weekday_second));
		SWA_DayWeatherInfo tomorrow = w.getDayWeathers().getDayWeathers()[1];
		assertEquals(tomorrow.getTemperatureNight() + "°/" + tomorrow.getTemperatureDay() + "°", text(2, R.id.text_Temp_second));

		// With a saved city and a network, refresh reports 最新数据.
		assertEquals("最新数据", refresh());
		// a tap opens the app
		view(1).performClick();
		assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// the time tick redraws the clock and comes again in 5 s
		long before = System.currentTimeMillis();
		alarms().fireAlarm(tick());
		TestApp.settle(200);
		String time = text(2, R.id.image_time);
		assertTrue(time, time.equals(hhmm(before)) || time.equals(hhmm(System.currentTimeMillis())));
		// The next tick must be 5 s after some moment between before and now; for example, before
		// = 1000 ms and now = 1200 ms allow a trigger time from 6000 to 6200.
		assertTrue(tick().getTriggerAtMs() >= before + 5000 && tick().getTriggerAtMs() <= System.currentTimeMillis() + 5000);
		// a new first city (as the favourites screen sends it)
		saveCities("101020100", "上海", "101010100", "北京");
		// After this broadcast the widgets must reread the list and show its new first city.
		app.sendBroadcast(new Intent("android.appwidget.action.UPDATE_HOME"));
		assertTrue(TestApp.waitFor(() -> text(0, R.id.text_area).equals("上海"), 10000));
	}

	@Test
	public void refreshTellsWhyItFailed() throws Exception {
		// No cities saved: refresh must fail with the no-home message, and the area shows "--".
		start();
		assertEquals("刷新失败，没有主页", refresh());
		assertEquals("--", text(2, R.id.text_area));
		saveCities("101010100", "北京");
		// A null active network means offline; with a city now saved, the failure message changes
		// to the network one.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("刷新失败，网络出错", refresh());
	}

	@Test
	public void skinFromAnInstalledPlugin() throws Exception {
		start("101010100", "北京");
		TestApp.waitFor(() -> air() != null && text(2, R.id.text_AQI).equals("" + air().getAQI()), 10000);
		String temperature = new WeatherController().getCachedWeather("101010100").getCurrentWeatherInfo().getTemperature();
		for (String pkg : new String[] { OLDTREE, INK }) {
			// Installing is the system's part: the package the stand-in server built is registered as installed.
			PackageInfo p = new PackageInfo();
			p.packageName = pkg;
			p.applicationInfo = new ApplicationInfo();
			p.applicationInfo.packageName = pkg;
			// The plugin APK is read from files/<pkg>.apk under the directory named by a system
			// property, with a relative default.
			String apk = new File(System.getProperty("standin.work", "target/standin"), "files/" + pkg + ".apk").getAbsolutePath();
			p.applicationInfo.sourceDir = p.applicationInfo.publicSourceDir = apk;
			// Code and resource paths both point to the APK so that createPackageContext below can
			// load the plugin's resources.
			p.applicationInfo.setCodePath(apk);
			p.applicationInfo.setResourcePath(apk);
			shadowOf(app.getPackageManager()).installPackage(p);
			// chosen on the plugin screen
			AppSettings.setLastSkinPackageName(AppSettings.getCurrentSkinPackageName());
			AppSettings.setCurrentSkinPackageName(pkg);
			// ischange=true marks a newly chosen skin; the broadcast sent after uninstalling
			// carries no extra.
			app.sendBroadcast(new Intent("android.appwidget.action.UPDATE_WIDGET_SKIN").putExtra("ischange", true));
			// Flag 3 is CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY; the plugin's own Resources
			// are needed because its ids differ from R's.
			Resources skin = app.createPackageContext(pkg, 3).getResources();
			int container = skin.getIdentifier("layout_container", "id", pkg);
			// Every widget's root id must equal the plugin's layout_container id; container 0
			// means the plugin has no such id, and the wait then fails.
			assertTrue(pkg, TestApp.waitFor(() -> container != 0 && view(0).getId() == container && view(1).getId() == container
					&& view(2).getId() == container, 10000));
			for (int size = 0; size < 3; size++) {
				TextView area = view(size).findViewById(skin.getIdentifier("text_area", "id", pkg));
				assertEquals("北京", area.getText().toString());
				// 老树画画 shows the temperature without the degree sign
				TextView t = view(size).findViewById(skin.getIdentifier("text_hour_temperature", "id", pkg));
				assertEquals(temperature + (pkg.equals(OLDTREE) ? "" : "°"), t.getText().toString());
			}
			// uninstalled: the app's own layouts again
			shadowOf(app.getPackageManager()).removePackage(pkg);
			app.sendBroadcast(new Intent("android.appwidget.action.UPDATE_WIDGET_SKIN"));
			assertTrue(TestApp.waitFor(() -> view(0).getId() == R.id.layout_container, 10000));
			assertEquals(app.getPackageName(), AppSettings.getCurrentSkinPackageName());
			assertEquals(temperature + "°", text(0, R.id.text_hour_temperature));
		}
	}
}
