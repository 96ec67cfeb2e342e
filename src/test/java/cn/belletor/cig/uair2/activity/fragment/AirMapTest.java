/*
 * Exercises the main screen's air-map tab (AirMapFragment) under Robolectric: station markers, the
 * heat-map overlay, city search and the city picker, the help overlays and hourly playback. open
 * saves one city, launches MainActivity and finds the fragment among the first fragment's
 * children, and the tests then read its fields directly. Expected values come from requesting the
 * same server endpoints with Gson-parsed JSON, and the tests poll until the fragment's state
 * matches them. overlays reads the map's private overlays list by reflection to count markers and
 * ground overlays separately.
 */
package cn.belletor.cig.uair2.activity.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.TestApp;
import cn.belletor.cig.uair2.activity.MainActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.HeatMapPointEntity;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Station map and heat map: the main screen's second tab (AirMapFragment). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirMapTest {
	/**
	 * Set by open and used by shown; it holds only the most recently launched main screen.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		TestApp.start();
	}

	/** The main screen for the saved city, then its second tab. */
	private AirMapFragment open(String city, String areaId) {
		CityArea c = new CityArea();
		c.setCityname(city);
		c.setAreaid(areaId);
		ArrayList<CityArea> l = new ArrayList<>();
		l.add(c);
		CityAreaStore.getInstance().saveCityAreas(l);
		main = TestApp.launch(MainActivity.class, new Intent()).get();
		// Both clicks are needed before the air-map fragment is attached, which is then looked up
		// among the child fragments of the first top-level fragment.
		main.findViewById(R.id.layout_attentionHelp).performClick();
		main.findViewById(R.id.btn_thermodynamic).performClick();
		for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
			if (f instanceof AirMapFragment) {
				return (AirMapFragment) f;
			}
		}
		// Fails when none of the child fragments is an AirMapFragment.
		throw new AssertionError("no air map");
	}

	private View shown(int id) {
		// findShown giving null for a view that is not shown is what the assertNull checks below
		// rely on.
		return TestApp.findShown(main.getWindow().getDecorView(), id);
	}

	/** What the map shows: the markers, or the ground overlays, put on it. */
	private static List<Object> overlays(AirMapFragment f, boolean markers) {
		List<Object> l = new ArrayList<>();
		try {
			// Reads a field named overlays on the map's class; if the field is missing, the
			// ReflectiveOperationException becomes an AssertionError.
			Field fl = f.mAirBaiduMap.getClass().getDeclaredField("overlays");
			fl.setAccessible(true);
			for (Object o : (List<?>) fl.get(f.mAirBaiduMap)) {
				// With markers true this keeps the Marker objects; with false it keeps everything
				// else, which the tests treat as ground overlays.
				if (o instanceof Marker == markers) {
					l.add(o);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return l;
	}

	private static JsonObject get(String url) throws Exception {
		return JsonParser.parseString(new String(new URL(url).openStream().readAllBytes(), "UTF-8")).getAsJsonObject();
	}

	private static String key(LatLng p) {
		// Latitude and longitude joined with no separator, the key form of mStationDataMap and
		// mStationHashMap; for example, 39.9 and 116.4 give "39.9116.4".
		return "" + p.latitude + p.longitude;
	}

	/** The overlay's bounds are the server's grid for the city. */
	private static void assertHeatMapOf(AirMapFragment f, String cityId) throws Exception {
		// Starts from the reverse of the world bounds so the first cell sets all four values; the
		// order is south, west, north, east.
		double[] b = { 90, 180, -90, -180 };
		// The bounds are the union of all cells; for example, cells with latitude 39–40 and
		// longitude 116–117, and latitude 40–41 and longitude 116.5–117.5, give 39, 116, 41,
		// 117.5. An empty array keeps the start values, which no drawn overlay matches.
		for (JsonElement p : get("http://mapdata.example/Weather/AQIInferenceCity?cityId=" + cityId).getAsJsonArray("AQIInference")) {
			b[0] = Math.min(b[0], p.getAsJsonObject().get("Lat_min").getAsDouble());
			b[1] = Math.min(b[1], p.getAsJsonObject().get("Lng_min").getAsDouble());
			b[2] = Math.max(b[2], p.getAsJsonObject().get("Lat_max").getAsDouble());
			b[3] = Math.max(b[3], p.getAsJsonObject().get("Lng_max").getAsDouble());
		}
		// Requiring exactly one ground overlay and a south edge equal to b[0] ensures it is this
		// city's overlay, not the previous city's.
		assertTrue(TestApp.waitFor(() -> overlays(f, false).size() == 1 && f.mSouthWestCurrent.latitude == b[0], 30000));
		assertNotNull(f.mHeatMapBitmapCurrent);
		assertEquals(b[1], f.mSouthWestCurrent.longitude, 1e-9);
		assertEquals(b[2], f.mNorthEastCurrnet.latitude, 1e-9);
		assertEquals(b[3], f.mNorthEastCurrnet.longitude, 1e-9);
		// the geocoder put the city in the middle, and the map zoomed out until the grid fits
		LatLng c = f.mAirBaiduMap.getMapStatus().target;
		assertTrue(c.latitude > b[0] && c.latitude < b[2] && c.longitude > b[1] && c.longitude < b[3]);
		assertTrue(f.isAllPointInScreen());
	}

	/** Each station of the server's answer is a marker at its place, holding its name and AQI. */
	private static void assertStationsOf(AirMapFragment f, String cityId) throws Exception {
		// The station list for the given AQI city id, in the JSON form the fragment receives.
		JsonArray points = get("http://aqi-api.example//api/PM25/GetCurrentAQI?cityId=" + cityId).getAsJsonArray("Points");
		// Waits until the fragment holds one entry per station; each entry must then also have its
		// own marker.
		assertTrue(TestApp.waitFor(() -> f.mStationDataMap.size() == points.size(), 30000));
		assertEquals(points.size(), overlays(f, true).size());
		for (JsonElement p : points) {
			JsonObject o = p.getAsJsonObject();
			// Each station is looked up by its Lat_min and Lng_min turned into the same key.
			HeatMapPointEntity e = f.mStationDataMap.get(key(new LatLng(o.get("Lat_min").getAsDouble(), o.get("Lng_min").getAsDouble())));
			assertEquals(o.get("StationName").getAsString(), e.getStationName());
			assertEquals(o.get("AQI").getAsInt(), e.getAQI());
		}
	}

	/** A tap on the map view where the marker's icon is drawn. */
	private static void tap(AirMapFragment f, Marker m) {
		// The projection gives the marker's anchor point; tapping 5 px above it lands on the icon
		// drawn over the anchor.
		Point p = f.mAirBaiduMap.getProjection().toScreenLocation(m.getPosition());
		long t = SystemClock.uptimeMillis();
		f.mAirMapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
		// DOWN and UP at the same point 50 ms apart make a tap rather than a drag.
		f.mAirMapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
	}

	@Test
	public void stationMapShowsTheServersStationsTapDetailsAndSearchesAnotherCity() throws Exception {
		AirMapFragment f = open("北京", "101010100");
		// first visit: the station help, once
		View help = shown(R.id.layout_heat_map_help);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_heat_map_help_top).getVisibility());
		// The flag is stored as soon as the help is shown, which stops it from showing on a later
		// visit.
		assertTrue(AppSettings.isStationHelped());
		help.performClick();
		assertEquals("北京", ((TextView) shown(R.id.station_current_city)).getText().toString());
		assertStationsOf(f, "001");

		// a tap turns the marker into its detail (name and level), a second tap back
		Marker m = (Marker) overlays(f, true).get(0);
		tap(f, m);
		// mStationHashMap records whether a station's detail is showing; the plain marker is
		// replaced, so the marker count stays one per station.
		assertTrue(f.mStationHashMap.get(key(m.getPosition())));
		assertFalse(overlays(f, true).contains(m));
		assertEquals(f.mStationDataMap.size(), overlays(f, true).size());
		// The detail marker is expected to be the last overlay added.
		Marker detail = (Marker) overlays(f, true).get(overlays(f, true).size() - 1);
		tap(f, detail);
		assertFalse(f.mStationHashMap.get(key(m.getPosition())));

		// the search box: a city name and the keyboard's action key
		shown(R.id.btn_station_search_city).performClick();
		f.station_edit_city.setText("上海");
		// Sends the field's own IME action, as the keyboard's action key would.
		f.station_edit_city.onEditorAction(f.station_edit_city.getImeOptions());
		assertEquals(View.GONE, f.getView().findViewById(R.id.station_search_city_layout).getVisibility());
		assertStationsOf(f, "002");
		assertEquals("上海", f.station_current_city.getText().toString());
		// The map centre must move to the searched city, checked to within 0.5 degrees of
		// latitude.
		assertTrue(TestApp.waitFor(() -> Math.abs(f.mAirBaiduMap.getMapStatus().target.latitude - 31.2) < 0.5, 30000));
	}

	@Test
	public void heatMapDrawsTheServersGridForTwoCitiesAndPlaysTheLastHours() throws Exception {
		AirMapFragment f = open("北京", "101010100");
		shown(R.id.layout_heat_map_help).performClick();
		shown(R.id.radio_heat_map).performClick();
		// first visit: the heat map help, once
		assertNotNull(shown(R.id.layout_heat_map_help_center));
		// In heat-map mode the top help layout must stay invisible.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_heat_map_help_top).getVisibility());
		assertTrue(AppSettings.isHeatMapHelped());
		shown(R.id.layout_heat_map_help).performClick();
		assertHeatMapOf(f, "001");
		shown(R.id.heat_btn_open).performClick();
		assertEquals("北京", ((TextView) shown(R.id.heat_txt_city_name)).getText().toString());
		assertNotEquals("--", ((TextView) shown(R.id.heat_txt_temperature_current)).getText().toString());

		// the city picker
		shown(R.id.btn_heat_map_select_city).performClick();
		ViewGroup grid = (ViewGroup) shown(R.id.heat_grid_city_list);
		TestApp.settle(200);
		// Scans the grid after letting it settle, and clicks every item named 上海.
		for (int i = 0; i < grid.getChildCount(); i++) {
			View item = grid.getChildAt(i);
			if ("上海".equals(((TextView) item.findViewById(R.id.txt_cityname)).getText().toString())) {
				item.performClick();
			}
		}
		// Picking a city must close the picker.
		assertNull(shown(R.id.heat_layout_select_city));
		assertEquals("上海", ((TextView) shown(R.id.heat_txt_city_name)).getText().toString());
		assertHeatMapOf(f, "002");

		// playback: eleven hourly frames of the last two days, then the current map, with the progress bar
		shown(R.id.heat_btn_play).performClick();
		TreeSet<Integer> progress = new TreeSet<>();
		// Each poll records the current progress until playing stops; the TreeSet keeps the
		// distinct values in sorted order.
		assertTrue(TestApp.waitFor(() -> {
			progress.add(f.heat_progress_bar.getProgress());
			return !f.isHeatMapPlaying;
		}, 60000));
		for (int i = 0; i < 11; i++) {
			assertNotNull(f.historyBitmaps.get(i));
		}
		// 0 to 90 in steps of 9 for the eleven frames, then 100 for the current map.
		assertEquals("[0, 9, 18, 27, 36, 45, 54, 63, 72, 81, 90, 100]", progress.toString());
		// When playback ends, progress is back at 0 and the button shows the play drawable again.
		assertEquals(0, f.heat_progress_bar.getProgress());
		assertEquals(R.drawable.paly, shadowOf(f.heat_btn_play.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void playbackLoadCanBeCancelledAndStartedAgain() throws Exception {
		AirMapFragment f = open("北京", "101010100");
		shown(R.id.layout_heat_map_help).performClick();
		shown(R.id.radio_heat_map).performClick();
		shown(R.id.layout_heat_map_help).performClick();
		assertHeatMapOf(f, "001");
		shown(R.id.heat_btn_play).performClick();
		// While frames load, the button shows pause, and the latest dialog is the loading dialog;
		// cancelling it must restore the play icon.
		assertEquals(R.drawable.pause, shadowOf(f.heat_btn_play.getDrawable()).getCreatedFromResId());
		ShadowDialog.getLatestDialog().cancel();
		// Runs the pending main-thread work so the icon change is visible.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.paly, shadowOf(f.heat_btn_play.getDrawable()).getCreatedFromResId());
		// once the cancelled requests have ended, nothing of them has arrived
		TestApp.idle();
		assertFalse(f.isHeatMapPlaying);
		assertEquals(0, f.heat_progress_bar.getProgress());
		assertEquals(0, f.historyBitmaps.size());
		// Only the current heat overlay may remain on the map.
		assertEquals(1, overlays(f, false).size());
		// a second press loads the frames and plays them
		shown(R.id.heat_btn_play).performClick();
		assertTrue(TestApp.waitFor(() -> f.heat_progress_bar.getProgress() > 50, 60000));
	}

	@Test
	public void aCityWithoutStationsOrHeatMapSaysSoAndHelpShowsOnlyOnce() throws Exception {
		// Both help flags are set first, so neither mode may show a help overlay.
		AppSettings.setStationHelped(true);
		AppSettings.setHeatMapHelped(true);
		AirMapFragment f = open("天津", "101030100");
		assertNull(shown(R.id.layout_heat_map_help));
		// 天津 has no AQI city id: no station request, the error instead
		TextView error = (TextView) shown(R.id.station_error_info);
		assertEquals("对不起，小鱼暂时没有找到该地点的空气质量数据，试试看其他地方吧", error.getText().toString());
		// Even without data, the map centres on the city, checked to within 0.3 degrees of
		// latitude.
		assertTrue(TestApp.waitFor(() -> Math.abs(f.mAirBaiduMap.getMapStatus().target.latitude - 39.1) < 0.3, 30000));
		assertEquals(0, overlays(f, true).size());
		// nor a heat map: the play bar gives way to the error
		shown(R.id.radio_heat_map).performClick();
		assertNull(shown(R.id.layout_heat_map_help));
		assertEquals("天津暂不支持热力图", ((TextView) shown(R.id.heat_txt_error_info)).getText().toString());
		assertNull(shown(R.id.heat_layout_play));
		// Waits for pending work so that a late overlay or bitmap would be caught by the checks
		// below.
		TestApp.idle();
		assertEquals(0, overlays(f, false).size());
		assertNull(f.mHeatMapBitmapCurrent);
	}
}
