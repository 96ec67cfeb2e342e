package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import cn.belletor.cig.uair2.activity.SelectCityActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.service2.CityAreaDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing a city: search, the grid of hot cities and the auto-locate cell of SelectCityActivity. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {
	private ActivityController<SelectCityActivity> open;

	@Before
	public void setUp() {
		TestApp.start();
	}

	/** Opens the screen as the favourites' + does (the last one is destroyed first, as the platform would). */
	private SelectCityActivity select() {
		if (open != null) {
			open.pause().stop().destroy();
		}
		open = TestApp.launch(SelectCityActivity.class, new Intent());
		return open.get();
	}

	/** Types text into the search box and returns the suggestions (Robolectric filters at once). */
	private static ListAdapter search(SelectCityActivity a, String text) {
		AutoCompleteTextView edit = a.findViewById(R.id.edit_city);
		edit.setText(text);
		TestApp.settle(0);
		return edit.getAdapter();
	}

	private static CityArea city(String name, boolean located) {
		CityArea c = new CityAreaDao().findCityByName(name);
		c.setLocateCity(located);
		return c;
	}

	private static void save(CityArea... cities) {
		CityAreaStore.getInstance().saveCityAreas(new ArrayList<>(List.of(cities)));
	}

	private static void setFix(double lat, double lng) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location loc = null;
		if (lat != 0 || lng != 0) {
			loc = new Location(LocationManager.GPS_PROVIDER);
			loc.setLatitude(lat);
			loc.setLongitude(lng);
		}
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
	}

	private static List<String> names() {
		List<String> names = new ArrayList<>();
		for (CityArea c : CityAreaStore.getInstance().getCityAreas()) {
			names.add(c.getCityname() + (c.isLocateCity() ? "*" : ""));
		}
		return names;
	}

	private static int icon(View cell) {
		return shadowOf(((ImageView) cell.findViewById(R.id.img_cityicon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void choosesOneCityBySearchAndAnotherFromTheGrid() {
		SelectCityActivity a = select();
		ListAdapter found = search(a, "海");
		assertEquals(2, found.getCount());
		assertEquals("海淀", found.getItem(0));
		assertEquals("海口", found.getItem(1));
		found.getView(0, null, new FrameLayout(a)).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("101010200", shadowOf(a).getResultIntent().getStringExtra("areaid"));
		assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("is_already_selected", true));

		a = select();
		GridView grid = a.findViewById(R.id.grid_city_list);
		TestApp.settle(300);
		assertEquals("上海", TestApp.texts(grid.getChildAt(2)).trim());
		assertEquals(R.drawable.icon_shanghai, icon(grid.getChildAt(2)));
		grid.getChildAt(2).performClick();
		assertEquals("101020100", shadowOf(a).getResultIntent().getStringExtra("areaid"));
		assertEquals(List.of("海淀", "上海"), names());
	}

	@Test
	public void searchMatchesDistrictsAndAddsACityOnlyOnce() {
		save(city("北京", true), city("海淀", false));
		SelectCityActivity a = select();
		// A city's name finds it and its districts; blank text finds nothing.
		ListAdapter found = search(a, "北京");
		assertTrue(found.getCount() > 5);
		assertEquals("北京", found.getItem(0));
		assertEquals("海淀", found.getItem(1));
		assertEquals(0, search(a, "  ").getCount());

		// Already a favourite: not added again, the screen still returns it.
		search(a, "海淀").getView(0, null, new FrameLayout(a)).performClick();
		assertEquals("海淀已被收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("is_already_selected", false));
		assertEquals(List.of("北京*", "海淀"), names());

		// The done key: no match keeps the screen open; the located city may be a favourite too.
		a = select();
		AutoCompleteTextView edit = a.findViewById(R.id.edit_city);
		for (String text : new String[] { " ", "火星" }) {
			edit.setText(text);
			edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
			assertFalse(a.isFinishing());
		}
		edit.setText("北京");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(a.isFinishing());
		assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("is_already_selected", true));
		assertEquals(List.of("北京*", "海淀", "北京"), names());
	}

	@Test
	public void locateCellAddsTheLocatedCityOnceAFixResolves() {
		// Location switched off: the cell only says so; a city tapped next is still picked.
		AppSettings.setLocation(false);
		SelectCityActivity a = select();
		((GridView) a.findViewById(R.id.grid_city_list)).getChildAt(0).performClick();
		assertEquals("您已关闭定位功能。如需添加，请修改您的设置!", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		((GridView) a.findViewById(R.id.grid_city_list)).getChildAt(2).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		save();

		// First selection without a fix: the locating dialog goes, nothing is added.
		AppSettings.setLocation(true);
		AppSettings.setFirstSelect(true);
		setFix(0, 0);
		a = select();
		TestApp.settle(500);
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(a.isFinishing());
		assertTrue(names().isEmpty());

		// A tap on the cell asks again and adds the city the geo lookup names.
		setFix(TestApp.LAT, TestApp.LNG);
		GridView grid = a.findViewById(R.id.grid_city_list);
		grid.getChildAt(0).performClick();
		assertTrue(TestApp.waitFor(a::isFinishing, 20000));
		assertEquals("101010100", shadowOf(a).getResultIntent().getStringExtra("areaid"));
		assertEquals(List.of("北京*"), names());
		assertTrue(AppSettings.isLocationSelected());

		// Reopened: the located cell and 北京 are checked and take no tap; 上海 is not.
		a = select();
		grid = a.findViewById(R.id.grid_city_list);
		TestApp.settle(300);
		for (int i = 0; i < 3; i++) {
			assertEquals(i < 2, grid.getChildAt(i).findViewById(R.id.img_choosed).getVisibility() == View.VISIBLE);
		}
		grid.getChildAt(1).performClick();
		assertFalse(a.isFinishing());

		// A fix the geo service knows no city for fails the first selection.
		save();
		AppSettings.setFirstSelect(true);
		AppSettings.setCurrentLat("");
		AppSettings.setCurrentLng("");
		setFix(-40, 0);
		a = select();
		// the geo lookup fails and clears the first selection last (the latest toast is still the earlier 定位失败)
		assertTrue(TestApp.waitFor(() -> !AppSettings.isFirstSelect(), 20000));
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		assertFalse(AppSettings.isFirstSelect());
		assertFalse(a.isFinishing());
	}

	@Test
	public void locateCellTappedWhileLocatingLeavesTheCitiesTappable() {
		// Tapped before the first fix comes in (the screen resumed, not drawn yet): only a toast.
		open = Robolectric.buildActivity(SelectCityActivity.class, new Intent()).create().start().postCreate(null).resume();
		SelectCityActivity a = open.get();
		GridView grid = a.findViewById(R.id.grid_city_list);
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals("正在定位中", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// Shown, with the fix in: a tap on 天津 still picks it.
		open.visible();
		grid.getChildAt(3).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("101030100", shadowOf(a).getResultIntent().getStringExtra("areaid"));
	}
}
