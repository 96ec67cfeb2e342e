/*
 * Runs the app from the launcher screen through each activity it starts, as a user would, saving a
 * numbered screenshot and printing the visible texts of each screen. The loop waits up to 5 s for
 * the current activity to start another or finish, then acts by its type. On the guidance it shows
 * three pages and taps start. On the city picker it taps the second grid cell and hands a finished
 * picker's result back to its parent. It stops once no further activity was started.
 */
package cn.belletor.cig.uair2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import cn.belletor.cig.uair2.activity.GuidanceTutorialsActivity;
import cn.belletor.cig.uair2.activity.LaunchActivity;
import cn.belletor.cig.uair2.activity.SelectCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: runs the app as a launcher would (see README). Not part of the default test run:
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * Counts the screens shown, so the first screenshot is named 01_LaunchActivity.
	 */
	private int screen;

	@Test
	public void start() throws Exception {
		TestApp.start();
		Activity a = TestApp.launch(LaunchActivity.class, new Intent(Intent.ACTION_MAIN)).get();
		// The services the app asked for (widgets, notices, speech, background refresh), started as the system would.
		TestApp.startServices();
		show(a);
		Activity parent = null;
		while (a != null) {
			// The lambda needs a variable that does not change, which a does inside the loop.
			Activity current = a;
			TestApp.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null || current.isFinishing(), 5000);
			if (a instanceof GuidanceTutorialsActivity) {
				ViewPager pager = a.findViewById(R.id.view_pager);
				for (int i = 0; i < 3; i++) {
					pager.setCurrentItem(i);
					TestApp.settle(300);
					show(a);
				}
				TestApp.findShown(a.getWindow().getDecorView(), R.id.btn_start).performClick();
			} else if (a instanceof SelectCityActivity) {
				GridView grid = a.findViewById(R.id.grid_city_list);
				grid.getChildAt(1).performClick();
				ShadowActivity s = shadowOf(a);
				// Only a finished picker with a known parent hands back its result; the parent
				// receives the intent it started for a result, with the picker's code and data,
				// and the loop then goes on from the parent.
				if (a.isFinishing() && parent != null) {
					shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
							s.getResultCode(), s.getResultIntent());
					a = parent;
				}
			}
			// peekNextStartedActivity leaves the intent queued, so follow below still takes it.
			Intent next = shadowOf(a).peekNextStartedActivity();
			if (next == null) {
				break;
			}
			parent = a;
			a = TestApp.follow(a);
			// Gives the new screen 3 s of looper time to load before it is captured.
			TestApp.settle(3000);
			show(a);
		}
	}

	private void show(Activity a) throws Exception {
		String name = String.format("%02d_%s", ++screen, a.getClass().getSimpleName());
		TestApp.screenshot(a, name);
		System.out.println("=== " + name + "\n" + TestApp.texts(a.getWindow().getDecorView()));
	}
}
