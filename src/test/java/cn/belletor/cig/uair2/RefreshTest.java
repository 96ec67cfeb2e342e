/*
 * Checks the background refresh and the login log under Robolectric. start saves a one-city list
 * (北京), with or without the located flag. The tests then start the launch activity or UAirService
 * and read the day's footmark record back through FootmarkCalendarDao, comparing it with cached
 * weather and with air data queried for the same spot. tick reads the service's private
 * refreshTask by reflection and waits until the timer has run once since the call. log picks out
 * the login record that the server's LOGIN_LOGS collected for this device id and a location.
 */
package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import cn.belletor.cig.uair2.activity.LaunchActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.FootmarkCalendarEntity;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.service.UAirService;
import cn.belletor.cig.uair2.service2.AirInfoService;
import cn.belletor.cig.uair2.service2.FootmarkCalendarDao;
import cn.belletor.cig.uair2.service2.WeatherController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/** The background refresh of the first city into today's calendar record; the usage log. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {
	/**
	 * Written as ANDROID_ID, and the key that log uses to pick this test's records out of those
	 * other tests left behind.
	 */
	static final String ID = "5f1e2d3c4b5a6978";
	Application app;

	/**
	 * Replaces the saved cities with 北京 alone; located sets whether it is the device-located city.
	 */
	void start(boolean located) {
		app = TestApp.start();
		CityArea c = new CityArea();
		c.setAreaid("101010100");
		c.setCityname("北京");
		c.setLocateCity(located);
		ArrayList<CityArea> l = new ArrayList<>();
		l.add(c);
		CityAreaStore.getInstance().saveCityAreas(l);
	}

	/**
	 * Null until a refresh has stored a record for today.
	 */
	static FootmarkCalendarEntity today() {
		return new FootmarkCalendarDao().getTodayFootmark();
	}

	/**
	 * Makes the given connection type the active, connected network that the service sees.
	 */
	void network(int type) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void refreshWritesTodaysRecord() throws Exception {
		start(false);
		// A window from 00:00 to 23:59 keeps the refresh from being held back by the time of day.
		AppSettings.setUpdateDataBegin("00:00");
		AppSettings.setUpdateDataEnd("23:59");
		TestApp.launch(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
		TestApp.startServices();
		// pm10 is awaited as well, because the air fields compared below must be filled.
		assertTrue(TestApp.waitFor(() -> today() != null && today().pm10 != null, 10000));
		SWA_WeatherEntity w = new WeatherController().getCachedWeather("101010100");
		// The record's aqi and pm10 must equal this query, made for the cached weather's
		// coordinates with type gps.
		MSRA_AirInfo air = new AirInfoService().queryAirInfo(w.getAreaInfo().getLatitude(), w.getAreaInfo().getLongitude(), "gps");
		FootmarkCalendarEntity r = today();
		assertEquals(w.getHourWeathers()[0].getWeatherPhenomenonNo(), r.weatherHenomenaId);
		assertEquals(w.getDayWeathers().getDayWeathers()[0].getTemperatureDay(), r.temperatureHigh);
		assertEquals(w.getDayWeathers().getDayWeathers()[0].getTemperatureNight(), r.temperatureLow);
		assertEquals("" + air.getAQI(), r.aqi);
		assertEquals("" + air.getPM10(), r.pm10);
	}

	/** Starts the refresh service and waits until its timer's first tick (a second on) has been handled. */
	static void tick() throws Exception {
		// Flags 0, start id 1.
		UAirService service = Robolectric.buildService(UAirService.class).create().startCommand(0, 1).get();
		// refreshTask is private, so reflection opens it.
		Field task = UAirService.class.getDeclaredField("refreshTask");
		task.setAccessible(true);
		long started = System.currentTimeMillis();
		assertTrue(TestApp.waitFor(() -> {
			try {
				// scheduledExecutionTime gives the scheduled time of the task's latest run; once
				// that time is at or after started, the timer has fired since this call.
				return ((TimerTask) task.get(service)).scheduledExecutionTime() >= started;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}, 20000));
		// Lets work queued by the tick finish before the caller checks today().
		TestApp.idle();
	}

	@Test
	public void refreshKeepsToItsWindowAndNetwork() throws Exception {
		start(false);
		// Wi-Fi only, on mobile data
		AppSettings.setWifi(true);
		network(ConnectivityManager.TYPE_MOBILE);
		tick();
		// Wi-Fi only while on mobile data, so nothing is stored.
		assertNull(today());
		// on Wi-Fi, but outside the update window (an hour from now on)
		network(ConnectivityManager.TYPE_WIFI);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR_OF_DAY, 1);
		// The window runs from one hour ahead to two hours ahead, e.g. 11:15 to 12:15 at 10:15, so
		// the present time lies outside it.
		AppSettings.setUpdateDataBegin(new SimpleDateFormat("HH:mm").format(c.getTime()));
		c.add(Calendar.HOUR_OF_DAY, 1);
		AppSettings.setUpdateDataEnd(new SimpleDateFormat("HH:mm").format(c.getTime()));
		tick();
		assertNull(today());
		// "00:00" to "00:00": no window
		AppSettings.setUpdateDataBegin("00:00");
		AppSettings.setUpdateDataEnd("00:00");
		// No tick wait is needed here; the record appearing within ten seconds is enough.
		Robolectric.buildService(UAirService.class).create().startCommand(0, 1);
		assertTrue(TestApp.waitFor(() -> today() != null, 10000));
	}

	/** The first login log the server got from this device for this location (tests before may leave others). */
	static Map<String, String> log(String location) {
		// Waits, then filters again to return the earliest match; the result is null if none
		// arrived within ten seconds.
		TestApp.waitFor(() -> StandInServer.LOGIN_LOGS.stream().anyMatch(l -> ID.equals(l.get("DeviceId")) && location.equals(l.get("Location"))), 10000);
		return StandInServer.LOGIN_LOGS.stream().filter(l -> ID.equals(l.get("DeviceId")) && location.equals(l.get("Location"))).findFirst().orElse(null);
	}

	@Test
	public void usageLogReachesTheServer() throws Exception {
		start(false);
		// Set before the services start, so the log carries this id.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ID);
		TestApp.startServices();
		Map<String, String> log = log("北京");
		SWA_WeatherEntity w = new WeatherController().getCachedWeather("101010100");
		assertEquals("Android", log.get("OS"));
		assertEquals(Build.VERSION.RELEASE, log.get("Version"));
		assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, log.get("AppVersion"));
		assertEquals(w.getAreaInfo().getLatitude(), log.get("Latitude"));
		assertEquals(w.getAreaInfo().getLongitude(), log.get("Longitude"));
		// Only the date part is checked, in yyyy/MM/dd form followed by a space.
		assertTrue(log.get("Date").startsWith(new SimpleDateFormat("yyyy/MM/dd ").format(new Date())));
		// a located first city is logged with the device's position and address
		CityArea here = CityAreaStore.getInstance().getCityAreas().get(0);
		here.setLocateCity(true);
		// The first city is marked located and saved as the only city.
		CityAreaStore.getInstance().saveCityAreas(new ArrayList<>(List.of(here)));
		AppSettings.setCurrentLat("" + TestApp.LAT);
		AppSettings.setCurrentLng("" + TestApp.LNG);
		AppSettings.setCurrentAddress("东城区东华门街道");
		// This broadcast makes the app send a new login log, which must carry the stored position
		// and address.
		app.sendBroadcast(new Intent("android.appwidget.action.UPDATE_HOME"));
		log = log("东城区东华门街道");
		assertEquals("" + TestApp.LAT, log.get("Latitude"));
		assertEquals("" + TestApp.LNG, log.get("Longitude"));
	}
}
