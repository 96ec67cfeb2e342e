package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belletor.cig.uair2.activity.FavoriteCityActivity;
import cn.belletor.cig.uair2.activity.MainActivity;
import cn.belletor.cig.uair2.activity.SelectCityActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.service2.CityAreaDao;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Favourite cities: FavoriteCityActivity from the main screen's add-city button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteCityTest {
	private MainActivity main;
	private ShadowActivity.IntentForResult request;

	@Before
	public void setUp() {
		TestApp.start();
	}

	private static CityArea city(String name) {
		return new CityAreaDao().findCityByName(name);
	}

	private static void save(CityArea... cities) {
		CityAreaStore.getInstance().saveCityAreas(new ArrayList<>(List.of(cities)));
	}

	private static List<String> names() {
		List<String> names = new ArrayList<>();
		for (CityArea c : CityAreaStore.getInstance().getCityAreas()) {
			names.add(c.getCityname());
		}
		return names;
	}

	/** The main screen, then the favourites from its add-city button. */
	private FavoriteCityActivity open() {
		main = TestApp.launch(MainActivity.class, new Intent()).get();
		TestApp.findShown(main.getWindow().getDecorView(), R.id.btn_add_city).performClick();
		request = started(main, FavoriteCityActivity.class);
		return TestApp.launch(FavoriteCityActivity.class, request.intent).get();
	}

	/** What a started for cls (the app may start others meanwhile, e.g. the update prompt). */
	private static ShadowActivity.IntentForResult started(Activity a, Class<?> cls) {
		for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null;) {
			if (cls.getName().equals(r.intent.getComponent().getClassName())) {
				return r;
			}
		}
		throw new AssertionError(cls + " not started");
	}

	/** Hands the favourites' result back to the main screen and returns its current city title. */
	private String back(FavoriteCityActivity fav) {
		assertTrue(fav.isFinishing());
		shadowOf(main).receiveResult(request.intent, shadowOf(fav).getResultCode(), shadowOf(fav).getResultIntent());
		return ((TextView) TestApp.findShown(main.getWindow().getDecorView(), R.id.txt_title)).getText().toString();
	}

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.list_favorite_city)).getRefreshableView();
	}

	/** A view of the i-th row once the list is laid out again. */
	private static View row(Activity a, int i, int id) {
		TestApp.settle(0);
		return list(a).getChildAt(i).findViewById(id);
	}

	/** The last broadcast sent with this action, or null. */
	private static Intent last(String action) {
		Intent found = null;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				found = i;
			}
		}
		return found;
	}

	/** The back key pressed and released, as the system hands it to the activity. */
	private static void pressBack(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** A finger pulling the list down from its top. */
	private static void pull(View v) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		int[] ys = { 20, 80, 400, 400 };
		for (int i = 0; i < 4; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void showsAddsMovesRemovesAndJumpsToCities() throws Exception {
		save(city("海淀"), city("上海"));
		FavoriteCityActivity fav = open();
		// Help overlay on the first visit only.
		assertEquals(View.VISIBLE, fav.findViewById(R.id.layout_help).getVisibility());
		fav.findViewById(R.id.layout_help).performClick();
		assertEquals(View.GONE, fav.findViewById(R.id.layout_help).getVisibility());

		// + picks 天津 from the grid; it joins the list and loads with the others.
		TestApp.settle(500); // add buttons ignore a tap within 500 ms of the last
		fav.findViewById(R.id.btn_add_city).performClick();
		ShadowActivity.IntentForResult pick = started(fav, SelectCityActivity.class);
		Activity select = TestApp.launch(SelectCityActivity.class, pick.intent).get();
		((GridView) select.findViewById(R.id.grid_city_list)).getChildAt(3).performClick();
		shadowOf(fav).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// Each row: the city with its weather and AQI from the server.
		assertTrue(TestApp.waitFor(() -> list(fav).getChildCount() == 3 && !TestApp.texts(list(fav)).contains("--"), 30000));
		assertTrue(TestApp.texts(list(fav)).startsWith("海淀\n"));
		assertTrue(TestApp.texts(list(fav).getChildAt(2)).startsWith("天津\n"));

		fav.findViewById(R.id.btn_edit).performClick();
		row(fav, 2, R.id.btn_up).performClick();
		assertEquals(List.of("海淀", "天津", "上海"), names());
		row(fav, 0, R.id.btn_delete).performClick();
		assertEquals(List.of("天津", "上海"), names());
		assertNotNull(last("android.appwidget.action.UPDATE_HOME"));
		fav.findViewById(R.id.btn_edit).performClick();
		row(fav, 1, R.id.layout_item).performClick();
		assertEquals("上海", back(fav));

		// A new start of the app keeps the order; the help is not shown again.
		TestApp.start();
		FavoriteCityActivity again = TestApp.launch(FavoriteCityActivity.class, request.intent).get();
		assertEquals(View.GONE, again.findViewById(R.id.layout_help).getVisibility());
		assertEquals(List.of("天津", "上海"), names());
		assertTrue(TestApp.texts(list(again)).startsWith("天津\n"));
	}

	@Test
	public void removingKeepsOneCityAndMovesTheReminder() {
		CityArea here = city("北京");
		here.setLocateCity(true);
		save(here, city("上海"), city("天津"));
		AppSettings.setRemindCity("上海");
		AppSettings.setRemindCityId("101020100");
		AppSettings.setLocationSelected(true);
		FavoriteCityActivity fav = TestApp.launch(FavoriteCityActivity.class, new Intent()).get();
		fav.findViewById(R.id.btn_edit).performClick();

		// The reminder city, not home: removed once the dialog is confirmed; the reminder follows home.
		row(fav, 1, R.id.btn_delete).performClick();
		assertEquals(3, names().size());
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_btn).performClick();
		assertEquals(List.of("北京", "天津"), names());
		assertEquals("定位", AppSettings.getRemindCity());
		assertEquals("101010100", AppSettings.getRemindCityId());
		assertEquals(5, last("android.airnotice.action.UPDATE_DATA").getIntExtra("type", 0));

		// Home, located and the reminder: removed at once; the next city takes over.
		row(fav, 0, R.id.btn_delete).performClick();
		assertEquals(List.of("天津"), names());
		assertEquals("天津", AppSettings.getRemindCity());
		assertFalse(AppSettings.isLocationSelected());
		assertNotNull(last("android.appwidget.action.UPDATE_HOME"));

		// The last city stays.
		row(fav, 0, R.id.btn_delete).performClick();
		assertEquals("请至少保留一个关注城市", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("天津"), names());

		// Back hides the help (shown on this first visit), then leaves edit mode; the page stays.
		assertEquals(View.VISIBLE, fav.findViewById(R.id.layout_help).getVisibility());
		pressBack(fav);
		assertEquals(View.GONE, fav.findViewById(R.id.layout_help).getVisibility());
		assertEquals(View.VISIBLE, row(fav, 0, R.id.btn_delete).getVisibility());
		assertFalse(fav.isFinishing());
		pressBack(fav);
		assertEquals(View.INVISIBLE, row(fav, 0, R.id.btn_delete).getVisibility());
		assertFalse(fav.isFinishing());
	}

	@Test
	public void movingUpAndSettingHomeTellTheWidgetAndTheReminder() {
		save(city("北京"), city("上海"), city("天津"));
		FavoriteCityActivity fav = TestApp.launch(FavoriteCityActivity.class, new Intent()).get();
		fav.findViewById(R.id.btn_edit).performClick();
		row(fav, 2, R.id.btn_up).performClick();
		assertEquals(List.of("北京", "天津", "上海"), names());
		assertNull(last("android.appwidget.action.UPDATE_HOME"));
		row(fav, 1, R.id.btn_up).performClick();
		assertEquals(List.of("天津", "北京", "上海"), names());
		assertNotNull(last("android.appwidget.action.UPDATE_HOME"));

		row(fav, 2, R.id.btn_set_as_home).performClick();
		assertEquals(List.of("上海", "天津", "北京"), names());
		assertEquals("上海", AppSettings.getRemindCity());
		assertEquals("101020100", AppSettings.getRemindCityId());
		assertTrue(fav.isFinishing());
		assertTrue(shadowOf(fav).getResultIntent().getBooleanExtra(FavoriteCityActivity.KEY_TO_HOME, false));
	}

	@Test
	public void pullRefreshesTheLocatedRowAndEndsWhenACityFails() {
		CityArea here = city("朝阳");
		here.setLocateCity(true);
		CityArea nowhere = new CityArea();
		nowhere.setCityname("火星");
		nowhere.setAreaid("101999999");
		save(here, city("上海"), city("天津"), nowhere);
		FavoriteCityActivity fav = TestApp.launch(FavoriteCityActivity.class, new Intent()).get();
		PullToRefreshListView ptr = fav.findViewById(R.id.list_favorite_city);
		// Opening loads what is missing (two cities' air by city id at once): the unknown city fails,
		// its row stays blank and the refresh ends.
		assertTrue(TestApp.waitFor(() -> !TestApp.texts(ptr).contains("正在刷新"), 30000));
		assertTrue(TestApp.texts(list(fav).getChildAt(3)).startsWith("火星\n--:--\n"));

		// A pull moves the located row to where the device is now.
		pull(ptr);
		assertTrue(TestApp.texts(ptr).contains("正在刷新"));
		assertTrue(TestApp.waitFor(() -> TestApp.texts(list(fav).getChildAt(0)).startsWith("北京\n"), 30000));
		assertEquals("101010100", CityAreaStore.getInstance().getCityAreas().get(0).getAreaid());
		assertEquals(List.of("北京", "上海", "天津", "火星"), names());
	}
}
