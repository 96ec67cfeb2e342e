package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belletor.cig.uair2.activity.FootmarkDetailActivity;
import cn.belletor.cig.uair2.activity.LaunchActivity;
import cn.belletor.cig.uair2.activity.adapter.CalendarAdapter;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.dao.UairCacheOpenHelper;
import cn.belletor.cig.uair2.entity.FootmarkCalendarEntity;
import cn.belletor.cig.uair2.entity.FootmarkEntity;
import cn.belletor.cig.uair2.service.UAirService;
import cn.belletor.cig.uair2.service2.FootmarkCalendarDao;
import cn.belletor.cig.uair2.service2.FootmarkStore;
import cn.belletor.cig.uair2.util.FootmarkRecorder;
import cn.belletor.cig.uair2.util.FootmarkState;
import cn.belletor.cig.uair2.util.NumberParser;

import com.baidu.mapapi.map.MapView;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Footmark and weather calendar: the main screen's third tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FootmarkTest {
	private static final String TODAY = NumberParser.formatCurrentTime("yyyy-MM-dd");
	private final Calendar now = Calendar.getInstance();
	private Activity main;
	private ServiceController<UAirService> service;

	@Before
	public void setUp() {
		TestApp.start();
	}

	/** Stops the service's refresh timer, which would fire into the next test. */
	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
	}

	/** From the start: a saved city, the launch screen (which starts UAirService), the main screen, the 足迹 tab. */
	private View openFootmarkTab() throws Exception {
		TestApp.saveBeijing();
		AppSettings.setFirstSelect(true);
		AppSettings.setAttentionHelped(true);
		LaunchActivity launch = TestApp.launch(LaunchActivity.class, null).get();
		service = Robolectric.buildService(UAirService.class, shadowOf(launch).getNextStartedService()).create().startCommand(0, 1);
		TestApp.waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null, 3000);
		main = TestApp.follow(launch);
		// The calendar comes first and fetches the month.
		TestApp.findShown(main.getWindow().getDecorView(), R.id.btn_footmark).performClick();
		assertTrue(TestApp.waitFor(FootmarkTest::downloaded, 20000));
		return main.getWindow().getDecorView();
	}

	private static void moveTo(double lat, double lng) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lng);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
	}

	private static List<FootmarkEntity> today() {
		return new FootmarkStore().getFootmarksByDay(TODAY);
	}

	@Test
	public void locationFixesBecomeAWayWithInhaledPm25AndADetailMap() throws Exception {
		View root = openFootmarkTab();
		TestApp.findShown(root, R.id.button_footmark).performClick();
		// The recorder's first fix is a stay, given the PM2.5 of the place.
		FootmarkRecorder recorder = UAirService.getDataManager();
		assertTrue(TestApp.waitFor(() -> recorder.getWeatherInfo() != null && today().size() == 1, 10000));
		int pmA = recorder.getWeatherInfo().getPM25Int();
		long start = today().get(0).getStartTime();
		// 222 m north, reported by the next 5-minute scan; fixes are timed by the real clock, and a
		// move faster than 30 m/s would be a jump.
		TestApp.waitFor(() -> System.currentTimeMillis() - start > 7500, 9000);
		moveTo(TestApp.LAT + 0.002, TestApp.LNG);
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		assertTrue(TestApp.waitFor(() -> today().get(0).inhalePM25 > 0, 10000));
		FootmarkEntity way = today().get(0);
		assertEquals(FootmarkEntity.FootmarkType.IN_THE_WAY, way.footmarkType);
		int pmB = recorder.getWeatherInfo().getPM25Int();
		double minutes = (way.getEndTime() - start) / 60000.0;
		assertEquals(minutes * 0.1 * (pmA + pmB) / 2, way.inhalePM25, 0.001);
		assertEquals("" + (TestApp.LAT + 0.002), way.endLatitude);

		ListView list = (ListView) TestApp.findShown(root, R.id.list_footmark);
		TestApp.settle(500);
		String rows = TestApp.texts(list);
		assertTrue(rows, rows.contains("路上\n") && rows.contains("0.22公里")
				&& rows.contains("预计PM2.5吸入量" + way.getPm25InhaleStr() + "微克。") && rows.contains("目前"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = TestApp.follow(main);
		assertTrue(detail instanceof FootmarkDetailActivity);
		TestApp.settle(1000);
		String texts = TestApp.texts(detail.getWindow().getDecorView());
		assertTrue(texts, texts.startsWith("路上\n") && texts.contains("预计PM2.5吸入量为" + way.getPm25InhaleStr() + "微克。"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_pmTable).getVisibility());
		// The map is centred between the ends of the line drawn on it.
		MapView map = detail.findViewById(R.id.view_mapview);
		assertEquals(TestApp.LAT + 0.001, map.getMap().getMapStatus().target.latitude, 1e-9);
		TestApp.screenshot(detail, "footmark_detail");
	}

	@Test
	public void aWayWithoutAReadingAtItsStartCountsFromItsStart() {
		// The first place's PM2.5 never arrives; 200 m north, after the 6.7 s that keeps the move under 30 m/s, the
		// second place's reading of 100 does: the way's inhaled PM2.5 spans the way, not the time since 1970.
		FootmarkState state = new FootmarkState();
		state.onLocationUpdate(TestApp.LNG, TestApp.LAT, "天安门");
		long start = state.getFootmark().getStartTime();
		assertTrue(TestApp.waitFor(() -> System.currentTimeMillis() - start > 6700, 8000));
		state.onLocationUpdate(TestApp.LNG, TestApp.LAT + 0.0018, "前门");
		state.updatePm25("" + (TestApp.LAT + 0.0018), "" + TestApp.LNG, 100);
		FootmarkEntity way = state.getFootmark();
		assertEquals(FootmarkEntity.FootmarkType.IN_THE_WAY, way.footmarkType);
		assertEquals((way.getEndTime() - start) / 60000.0 * 0.1 * 100, way.inhalePM25, 0.001);
	}

	/** True when a row of this type (停留, or 目前: the last stay, where the device still is) shows this place. */
	private static boolean shows(ListView list, String type, String place) {
		for (int i = 0; i < list.getChildCount(); i++) {
			String row = TestApp.texts(list.getChildAt(i));
			if (row.startsWith(type + "\n") && row.contains("\n" + place + "\n")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void staysShowTheirPlacesNames() throws Exception {
		// 颐和园 in 海淀 for two fixes, then a jump (too fast to be travel) to 通州: two stays, each named by the location
		// client's address.
		moveTo(39.99, 116.27);
		View root = openFootmarkTab();
		TestApp.findShown(root, R.id.button_footmark).performClick();
		assertTrue(TestApp.waitFor(() -> today().size() == 1, 10000));
		ListView list = (ListView) TestApp.findShown(root, R.id.list_footmark);
		assertTrue(TestApp.texts(list), TestApp.waitFor(() -> shows(list, "目前", "海淀"), 10000));
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		moveTo(39.91, 116.66);
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		assertTrue(TestApp.texts(list), TestApp.waitFor(() -> shows(list, "停留", "海淀") && shows(list, "目前", "通州"), 10000));
		assertEquals(2, today().size());
	}

	@Test
	public void quickFixesStayStays() {
		// Fixes milliseconds apart: a 100 m drift stays in the stay; a 1 km jump (too fast to be
		// travel) starts a new stay from the last fix, never a way.
		service = Robolectric.buildService(UAirService.class).create().startCommand(0, 1);
		assertTrue(TestApp.waitFor(() -> today().size() == 1, 5000));
		moveTo(TestApp.LAT + 0.0009, TestApp.LNG);
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		moveTo(TestApp.LAT + 0.01, TestApp.LNG);
		ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
		List<FootmarkEntity> rows = today();
		assertEquals(2, rows.size());
		assertEquals(FootmarkEntity.FootmarkType.STAY, rows.get(0).footmarkType);
		assertEquals(FootmarkEntity.FootmarkType.STAY, rows.get(1).footmarkType);
		assertEquals(TestApp.LAT + "-" + (TestApp.LAT + 0.0009) + "-" + (TestApp.LAT + 0.01), rows.get(0).startLatitude + "-"
				+ rows.get(0).endLatitude + "-" + rows.get(1).endLatitude);
		assertEquals(rows.get(0).endLatitude, rows.get(1).startLatitude);
	}

	@Test
	public void pagesCoverTheDaysSinceTheFirstStartUpToSeven() throws Exception {
		// Recording began two days ago with a stay that day.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -2);
		AppSettings.setFootmarkStartDate(c.getTimeInMillis());
		new UairCacheOpenHelper().a("INSERT INTO tb_footmark_list (date, type, content, startTime, endTime, startLongitude, startLatitude,"
				+ " endLongitude, endLatitude, pm25) VALUES (?, 'stay', '颐和园', ?, ?, '116.27', '39.99', '116.27', '39.99', '88')",
				new Object[] { NumberParser.formatTime(c.getTimeInMillis(), "yyyy-MM-dd"), c.getTimeInMillis(), c.getTimeInMillis() + 3600000 });
		View root = openFootmarkTab();
		TestApp.findShown(root, R.id.button_footmark).performClick();
		ViewPager pager = (ViewPager) TestApp.findShown(root, R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		TestApp.findShown(root, R.id.button_prev).performClick();
		TestApp.findShown(root, R.id.button_prev).performClick();
		TestApp.settle(500);
		assertEquals(0, pager.getCurrentItem());
		assertNull(TestApp.findShown(root, R.id.button_prev));
		assertEquals(NumberParser.formatTime(c.getTimeInMillis(), "MM月dd日 "), ((TextView) root.findViewById(R.id.text_date)).getText());
		String page = "";
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (TestApp.texts(pager.getChildAt(i)).contains("颐和园")) {
				page = TestApp.texts(pager.getChildAt(i));
			}
		}
		// A past day has no record button.
		assertTrue(page, page.startsWith("停留\n") && page.contains("\n颐和园\nPM2.5: \n88\n") && !page.contains("记录中"));
		TestApp.findShown(root, R.id.btn_today).performClick();
		assertEquals(2, pager.getCurrentItem());

		// Begun 30 days ago: the last 7 days; begun after now (the clock set back): today only.
		for (long start : new long[] { System.currentTimeMillis() - 30 * 86400000L, System.currentTimeMillis() + 86400000L }) {
			AppSettings.setFootmarkStartDate(start);
			TestApp.findShown(main.getWindow().getDecorView(), R.id.btn_attention).performClick();
			TestApp.findShown(main.getWindow().getDecorView(), R.id.btn_footmark).performClick();
			assertEquals(start < System.currentTimeMillis() ? 7 : 1, pager.getAdapter().getCount());
		}
		assertTrue(AppSettings.getFootmarkStartDate() <= System.currentTimeMillis());
	}

	/** What the grid's cell for this day shows, or null when the shown month lacks it. */
	private static String cell(GridView grid, int year, int month, int day) {
		CalendarAdapter a = (CalendarAdapter) grid.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (a.getDateByClickItem(i).startsWith(year + "-" + month + "-" + day + "-")) {
				return TestApp.texts(a.getView(i, null, grid));
			}
		}
		return null;
	}

	/** Steps the calendar to the month with its arrows, then lets the month's download finish. */
	private static void goTo(View root, GridView grid, int year, int month) {
		String shown = String.format("%d.%02d", year, month);
		while (!header(root).equals(shown)) {
			root.findViewById(header(root).compareTo(shown) > 0 ? R.id.left_month : R.id.right_month).performClick();
		}
		assertTrue(TestApp.waitFor(FootmarkTest::downloaded, 20000));
	}

	private static String header(View root) {
		return ((TextView) root.findViewById(R.id.show_year_month)).getText().toString();
	}

	/** True once the calendar's downloads have ended: each shows a progress dialog until then. */
	private static boolean downloaded() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && d.isShowing()) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void calendarShowsEachPastDayOfTheMonthFromTheServer() throws Exception {
		View root = openFootmarkTab();
		GridView grid = (GridView) TestApp.findShown(root, R.id.calendar_gridview);
		int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
		// The month up to today was fetched for the remind city (set by the first city page) and kept.
		assertEquals(String.format("%d.%02d", y, m), header(root));
		FootmarkCalendarDao dao = new FootmarkCalendarDao();
		for (int day = 1; day <= d; day++) {
			FootmarkCalendarEntity e = dao.getFootmarkByDate(y + "-" + m + "-" + day);
			assertNotNull("day " + day, e);
			assertTrue(Integer.parseInt(e.getTemperatureLow()) <= Integer.parseInt(e.getTemperatureHigh()));
			assertTrue(cell(grid, y, m, day), cell(grid, y, m, day).startsWith((day == d ? "今天" : "" + day) + "\n")
					&& cell(grid, y, m, day).endsWith("\n" + e.getTemperatureLow() + "°/" + e.getTemperatureHigh() + "°\n"));
		}
		TestApp.screenshot(main, "footmark_calendar");
	}

	@Test
	public void lunarDatesSolarTermsArrowsAndToday() throws Exception {
		View root = openFootmarkTab();
		GridView grid = (GridView) TestApp.findShown(root, R.id.calendar_gridview);
		// 2026: 立春 4 February, New Year's Eve 腊月廿九 on the 16th, Spring Festival the 17th, 雨水 the 18th.
		goTo(root, grid, 2026, 2);
		assertTrue(cell(grid, 2026, 2, 4).startsWith("4\n立春\n"));
		assertTrue(cell(grid, 2026, 2, 16).startsWith("16\n廿九\n"));
		assertTrue(cell(grid, 2026, 2, 17).startsWith("17\n正月\n"));
		assertTrue(cell(grid, 2026, 2, 18).startsWith("18\n雨水\n"));
		// 2025: 六月 began 25 June and had 30 days, then the leap month 闰六月 on 25 July; 小暑 7 July, 大暑 22 July.
		goTo(root, grid, 2025, 7);
		assertTrue(cell(grid, 2025, 7, 1).startsWith("1\n初七\n"));
		assertTrue(cell(grid, 2025, 7, 7).startsWith("7\n小暑\n"));
		assertTrue(cell(grid, 2025, 7, 22).startsWith("22\n大暑\n"));
		assertTrue(cell(grid, 2025, 7, 24).startsWith("24\n三十\n"));
		assertTrue(cell(grid, 2025, 7, 25).startsWith("25\n闰六月\n"));
		goTo(root, grid, 2025, 8);
		TestApp.findShown(root, R.id.btn_today).performClick();
		assertTrue(TestApp.waitFor(FootmarkTest::downloaded, 20000));
		assertEquals(String.format("%d.%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), header(root));
	}

	@Test
	public void failedDownloadStillShowsTheDaysRecordedHere() throws Exception {
		// Last month's 1st as the app recorded it that day.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1;
		FootmarkCalendarEntity day = new FootmarkCalendarEntity();
		day.setDate(y + "-" + m + "-1");
		day.setTemperatureLow("-3");
		day.setTemperatureHigh("5");
		day.setAqi("42");
		day.setWeatherHenomenaId("00");
		new FootmarkCalendarDao().saveFootmark(day);
		// No remind city: the server refuses the month.
		AppSettings.setFirstLauncherNoticeService(false);
		View root = openFootmarkTab();
		GridView grid = (GridView) TestApp.findShown(root, R.id.calendar_gridview);
		root.findViewById(R.id.left_month).performClick();
		assertTrue(TestApp.waitFor(FootmarkTest::downloaded, 20000));
		assertTrue(cell(grid, y, m, 1), cell(grid, y, m, 1).startsWith("1\n") && cell(grid, y, m, 1).endsWith("\n-3°/5°\n"));
		assertNull(new FootmarkCalendarDao().getFootmarkByDate(y + "-" + m + "-2"));
	}
}
