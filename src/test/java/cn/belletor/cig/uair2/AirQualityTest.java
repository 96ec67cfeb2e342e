/*
 * Robolectric tests of the AQI detail screen, run with native graphics so that screenshots render.
 * Each test starts the app through TestApp and reaches AirQualityActivity either from the launch
 * flow or directly with an AQIEntity extra. It then waits for sections to show and compares
 * on-screen text, and chart fields read by reflection, with repository data and the AQI bands.
 * Some tests clear the active network through the ConnectivityManager shadow to cover the offline
 * path.
 */
package cn.belletor.cig.uair2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belletor.cig.uair2.activity.AirQualityActivity;
import cn.belletor.cig.uair2.activity.LaunchActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.AQIEntity;
import cn.belletor.cig.uair2.entity.AQIHistory24Hour;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.GetAQIPredictionByLocation;
import cn.belletor.cig.uair2.service2.AirQualityRepository;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The AQI detail (pollutants, 24-hour history, 6 h and 48 h forecasts, tomorrow) opened from a city's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirQualityTest {
	/** 上海, as its weather reply places it */
	private static final String LAT = "31.23", LNG = "121.47";

	/** Launch with 上海 chosen, tap its AQI block: the detail shows the page's values and the server's history and forecasts. */
	@Test
	public void detailFromCityPage() throws Exception {
		// Every test calls TestApp.start before touching settings or activities.
		TestApp.start();
		// The guided flag is set and 上海, area 101020100, is stored as the only city before launch.
		AppSettings.setGuided(true);
		CityArea city = new CityArea();
		city.setCityname("上海");
		city.setAreaid("101020100");
		CityAreaStore.getInstance().saveCityAreas(new ArrayList<CityArea>(Arrays.asList(city)));
		// The hour is read before launch; the history checks later run only if it has not changed,
		// so a run that crosses the hour skips them.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		Activity launch = TestApp.launch(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)).get();
		TestApp.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null, 5000);
		Activity main = TestApp.follow(launch);
		View page = main.getWindow().getDecorView();
		// Only an all-digit AQI ends the wait, which is limited to 15 seconds.
		assertTrue(TestApp.waitFor(() -> TestApp.findShown(page, R.id.text_AQI) != null
				&& text(TestApp.findShown(page, R.id.text_AQI)).matches("\\d+"), 15000));
		String aqi = text(TestApp.findShown(page, R.id.text_AQI));
		View block = TestApp.findShown(page, R.id.layout_AQI);
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at (5, 5) tap the block through touch dispatch.
		block.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		block.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Activity a = TestApp.follow(main);
		// The 24-hour, 48-hour and tomorrow sections must all be shown before anything is checked.
		assertTrue(TestApp.waitFor(() -> shown(a, R.id.lay_ago_24) && shown(a, R.id.lay_feature_48) && shown(a, R.id.lay_feature_to), 15000));
		TestApp.screenshot(a, "AirQualityActivity");
		screenshotContent(a, "AirQualityActivity_content");

		assertEquals("上海", text(a.findViewById(R.id.txt_address)));
		assertEquals(aqi, text(a.findViewById(R.id.txt_air_value)));
		int v = Integer.parseInt(aqi);
		// Bands have inclusive upper bounds: 100 is band 2 and 101 is band 3.
		assertEquals(tip(a, v <= 50 ? 1 : v <= 100 ? 2 : v <= 150 ? 3 : v <= 200 ? 4 : v <= 300 ? 5 : 6), text(a.findViewById(R.id.txt_tips)));
		for (int id : new int[] { R.id.txt_pm25_value_to, R.id.txt_pm10_value_to, R.id.txt_NO2_value_to, R.id.txt_co_value_to,
				R.id.txt_o3_value_to, R.id.txt_SO2_value_to }) {
			assertTrue(text(a.findViewById(id)).matches("\\d+"));
		}
		// 24 hours ending now, labelled in local time; the last one is the AQI the page shows
		int[] history = values(a, R.id.container_ago);
		// xLabels and values are chart fields read by reflection.
		String[] hours = ReflectionHelpers.getField(chart(a, R.id.container_ago), "xLabels");
		assertEquals(24, history.length);
		if (hour == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
			assertEquals(String.format("%02d:00", hour), hours[23]);
			assertEquals(v, history[23]);
		}
		// the next 6 hours lie within the first 48-hour range
		int[] next = values(a, R.id.container_feature);
		assertEquals(6, next.length);
		ListView ranges = a.findViewById(R.id.list_feature);
		// The list must hold three 48-hour ranges.
		assertEquals(3, ranges.getAdapter().getCount());
		View first = ranges.getChildAt(0);
		for (int n : next) {
			assertTrue(n <= Integer.parseInt(text(first.findViewById(R.id.txt_highest))));
			assertTrue(n >= Integer.parseInt(text(first.findViewById(R.id.txt_lowest))));
		}
		assertFalse(shown(a, R.id.txt_no_trend));
	}

	/** Each indicator title redraws both charts and the ranges with that pollutant's series. */
	@Test
	public void indicatorsSwitchTheCharts() {
		TestApp.start();
		// The detail is opened directly with AQI 120 at 上海's coordinates.
		Activity a = open(LAT, LNG, 120);
		assertTrue(TestApp.waitFor(() -> shown(a, R.id.lay_ago_24) && shown(a, R.id.lay_feature_48), 15000));
		AirQualityRepository cache = new AirQualityRepository();
		// Expected series come from AirQualityRepository for the same place and the type "city".
		AQIHistory24Hour history = cache.loadAqiHistory(LAT, LNG, "city");
		GetAQIPredictionByLocation prediction = cache.loadAqiPrediction(LAT, LNG, "city");
		String[] keys = { "aqi", "PM25", "PM10", "NO2", "CO", "O3", "SO2" };
		for (int k = 0; k < keys.length; k++) {
			// The first key is shown at the start; each later one takes one tap on right_img, and
			// settle(0) lets the redraw run.
			if (k > 0) {
				a.findViewById(R.id.right_img).performClick();
				TestApp.settle(0);
			}
			int[] past = new int[24];
			for (int i = 0; i < 24; i++) {
				// History rows use lower-case keys, so PM25 is looked up as pm25.
				past[i] = history.getDataList().get(i).get(keys[k].toLowerCase());
			}
			assertArrayEquals(keys[k], past, values(a, R.id.container_ago));
			assertEquals(keys[k], prediction.getAQIPrediction6hoursList().get(keys[k]).toString(), Arrays.toString(values(a, R.id.container_feature)));
			// set48 is called with the same key before row 2 of the 48-hour list is compared with
			// the screen.
			prediction.set48(keys[k]);
			View row = ((ListView) a.findViewById(R.id.list_feature)).getChildAt(2);
			assertEquals(keys[k], "" + prediction.getAQIPrediction48hoursList().get(2).getMaxAQI(), text(row.findViewById(R.id.txt_highest)));
		}
		// the three-title window has slid to the last titles
		assertFalse(shown(a, R.id.txt_pm25_title4));
		assertTrue(shown(a, R.id.txt_pm25_title7) && shown(a, R.id.arrow_right));
		// After the last title the right image is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.right_img).getVisibility());
	}

	/** A SOAP fault hides every section and tells there is no trend; offline, the cached results are drawn with a toast. */
	@Test
	public void failingAndOfflineCalls() {
		TestApp.start();
		// no city within reach of 0°, 0°: the server answers each call with a fault
		Activity far = open("0", "0", 80);
		assertTrue(TestApp.waitFor(() -> shown(far, R.id.txt_no_trend), 15000));
		// idle runs pending work, so the hidden sections are checked in their final state.
		TestApp.idle();
		for (int id : new int[] { R.id.lay_ago_24, R.id.lay_feature_6, R.id.lay_feature_48, R.id.lay_feature_to, R.id.txt_pm25_title }) {
			assertFalse(shown(far, id));
		}
		// The AQI passed in stays on screen even when every call fails.
		assertEquals("80", text(far.findViewById(R.id.txt_air_value)));

		// This online open for 上海 comes first, so the offline open afterwards has results to draw.
		Activity online = open(LAT, LNG, 80);
		assertTrue(TestApp.waitFor(() -> shown(online, R.id.lay_ago_24) && shown(online, R.id.lay_feature_to), 15000));
		int[] history = values(online, R.id.container_ago);
		// With no active network, every later open in this test runs offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Activity offline = open(LAT, LNG, 80);
		assertEquals(offline.getString(R.string.err_no_internet), ShadowToast.getTextOfLatestToast());
		assertTrue(shown(offline, R.id.lay_ago_24) && shown(offline, R.id.lay_feature_48) && shown(offline, R.id.lay_feature_to));
		// The offline history equals the one drawn online.
		assertArrayEquals(history, values(offline, R.id.container_ago));
		assertEquals(3, ((ListView) offline.findViewById(R.id.list_feature)).getChildCount());
		// The toast shadow is reset so the next assertion sees a toast from the following open.
		ShadowToast.reset();
		Activity none = open("0", "0", 80);
		assertEquals(none.getString(R.string.err_no_internet), ShadowToast.getTextOfLatestToast());
		// For 0°, 0° offline nothing is drawn, and even the no-trend text stays hidden.
		assertFalse(shown(none, R.id.lay_ago_24) || shown(none, R.id.lay_feature_6) || shown(none, R.id.lay_feature_to)
				|| shown(none, R.id.txt_no_trend));
	}

	/** The label and health tip follow the AQI bands, each upper bound inclusive. */
	@Test
	public void tipsFollowTheBands() {
		TestApp.start();
		// The network is off for every case, so only the AQI passed in drives the label and tip.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		String[] labels = { "优", "良", "轻度污染", "中度污染", "重度污染", "危险" };
		// Each pair is an AQI and the expected label index, on both sides of every boundary; the
		// tip uses index + 1.
		int[][] cases = { { 50, 0 }, { 51, 1 }, { 100, 1 }, { 101, 2 }, { 150, 2 }, { 151, 3 }, { 200, 3 }, { 201, 4 }, { 300, 4 }, { 301, 5 } };
		for (int[] c : cases) {
			Activity a = open(LAT, LNG, c[0]);
			assertEquals(labels[c[1]], text(a.findViewById(R.id.txt_air_des)));
			assertEquals(tip(a, c[1] + 1), text(a.findViewById(R.id.txt_tips)));
		}
	}

	/** The detail as the city page opens it, for a place and an AQI. */
	private static Activity open(String lat, String lng, int aqi) {
		AQIEntity e = new AQIEntity();
		e.setAddress("上海");
		e.setLat(lat);
		e.setLon(lng);
		// Both the average and the PM2.5 carry the same AQI.
		e.setAvgValue(aqi);
		e.setPM25(aqi);
		return TestApp.launch(AirQualityActivity.class, new Intent().putExtra(AirQualityActivity.KEY_AQI_ENTITY, e)).get();
	}

	/** The detail's whole scrolled content. */
	private static void screenshotContent(Activity a, String name) throws Exception {
		View c = ((ScrollView) a.findViewById(R.id.scroll_data)).getChildAt(0);
		Bitmap bm = Bitmap.createBitmap(c.getWidth(), c.getHeight(), Bitmap.Config.ARGB_8888);
		// The bitmap is filled with opaque grey first, so transparent areas of the content come
		// out grey.
		bm.eraseColor(0xFFF2F2F2);
		c.draw(new Canvas(bm));
		// FileOutputStream fails if target/screens does not already exist.
		try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	private static String tip(Activity a, int band) {
		// Resolves aqi_tips_<band> by name; an unknown band yields id 0, and getString then throws
		// Resources.NotFoundException.
		return a.getString(a.getResources().getIdentifier("aqi_tips_" + band, "string", a.getPackageName()));
	}

	private static boolean shown(Activity a, int id) {
		// isShown is true only when the view and every ancestor are visible and attached to a
		// window.
		return a.findViewById(id).isShown();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static View chart(Activity a, int container) {
		// The chart is the container's first child.
		return ((ViewGroup) a.findViewById(container)).getChildAt(0);
	}

	private static int[] values(Activity a, int container) {
		return ReflectionHelpers.getField(chart(a, container), "values");
	}
}
