/*
 * Drives LaunchActivity and the guidance screen under Robolectric and checks which activity each
 * path starts next. The route depends on AppSettings flags and on the saved city list. With
 * nothing set, the app shows the three-page guide. With guidance done but no city, it asks for a
 * city. With guidance and first selection done and a city saved, it goes straight to the main
 * screen and looks up the device's location. Started intents are read off Robolectric's shadow
 * activity, and city-picker results are injected with receiveResult so each branch can be chosen.
 */
package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.belletor.cig.uair2.activity.GuidanceTutorialsActivity;
import cn.belletor.cig.uair2.activity.LaunchActivity;
import cn.belletor.cig.uair2.activity.MainActivity;
import cn.belletor.cig.uair2.activity.SelectCityActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Launch routing and guidance, from LaunchActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() {
		TestApp.start();
	}

	private static Intent next(Activity a) {
		// Waits up to 3 seconds for a start request, then pops it. The wait's result is ignored,
		// so if nothing starts, the caller gets a null intent.
		TestApp.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 3000);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Whether a started the main screen (among all it started so far). */
	private static boolean startedMain(Activity a) {
		// getNextStartedActivity consumes intents, so this loop drains every start recorded so
		// far. A later call only sees starts made after this one.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;) {
			if (MainActivity.class.getName().equals(i.getComponent().getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void freshInstallGoesThroughGuidanceToCitySelectionThenMain() throws Exception {
		LaunchActivity launch = TestApp.launch(LaunchActivity.class, null).get();
		assertEquals(GuidanceTutorialsActivity.class.getName(), next(launch).getComponent().getClassName());
		// Once the launch screen has routed to the guide, it finishes itself.
		assertTrue(launch.isFinishing());

		GuidanceTutorialsActivity guide = TestApp.launch(GuidanceTutorialsActivity.class, null).get();
		android.support.v4.view.ViewPager pager = guide.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The start button is looked up only after the last of the three pages is made current.
		// settle lets the page change take effect first.
		pager.setCurrentItem(2);
		TestApp.settle(300);
		TestApp.findShown(guide.getWindow().getDecorView(), R.id.btn_start).performClick();
		// Pressing start marks guidance as done, and the city picker is then opened for a result.
		assertTrue(AppSettings.isGuided());
		ShadowActivity.IntentForResult select = shadowOf(guide).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), select.intent.getComponent().getClassName());

		// A city chosen: the guide opens the main screen; cancelled: it closes alone.
		shadowOf(guide).receiveResult(select.intent, Activity.RESULT_OK, new Intent());
		assertTrue(startedMain(guide));
		// A second guide instance walks the same path to reach the cancel branch.
		GuidanceTutorialsActivity again = TestApp.launch(GuidanceTutorialsActivity.class, null).get();
		pager = again.findViewById(R.id.view_pager);
		pager.setCurrentItem(2);
		TestApp.settle(600);
		TestApp.findShown(again.getWindow().getDecorView(), R.id.btn_start).performClick();
		// The cancel result carries no data intent. The guide must then finish without starting
		// the main screen.
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertFalse(startedMain(again));
		assertTrue(again.isFinishing());
	}

	@Test
	public void guidedWithoutCityAsksForOneAndCancelClosesTheApp() {
		// Only the guided flag is set and no city is saved, so the launch screen requests a city
		// for a result instead of routing to main.
		AppSettings.setGuided(true);
		LaunchActivity launch = TestApp.launch(LaunchActivity.class, null).get();
		TestApp.waitFor(() -> shadowOf(launch).peekNextStartedActivityForResult() != null, 3000);
		ShadowActivity.IntentForResult select = shadowOf(launch).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), select.intent.getComponent().getClassName());
		// The launch screen stays open while the picker is up so it can receive the result.
		// Cancelling then closes it.
		assertFalse(launch.isFinishing());
		shadowOf(launch).receiveResult(select.intent, Activity.RESULT_CANCELED, null);
		assertTrue(launch.isFinishing());
		assertFalse(startedMain(launch));
	}

	@Test
	public void savedCityGoesStraightToMainAndTheLaunchFixIsLookedUp() {
		// Both flags plus one saved city send the launch straight to the main screen.
		AppSettings.setGuided(true);
		AppSettings.setFirstSelect(true);
		CityArea city = new CityArea();
		city.setAreaid("101020100");
		city.setCityname("上海");
		ArrayList<CityArea> list = new ArrayList<>();
		list.add(city);
		CityAreaStore.getInstance().saveCityAreas(list);

		LaunchActivity launch = TestApp.launch(LaunchActivity.class, null).get();
		assertEquals(MainActivity.class.getName(), next(launch).getComponent().getClassName());
		// The fix (Beijing) is stored and looked up through the signed geo request.
		assertTrue(TestApp.waitFor(() -> "101010100".equals(AppSettings.getCurrentAreaId()), 10000));
		// The latitude is stored as a string, so the expected value is the same string form of
		// TestApp.LAT.
		assertEquals("" + TestApp.LAT, AppSettings.getCurrentLat());
		assertEquals("北京", AppSettings.getCurrentCityName());
	}
}
