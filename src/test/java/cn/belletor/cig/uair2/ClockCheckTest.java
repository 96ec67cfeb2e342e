package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.belletor.cig.uair2.activity.LaunchActivity;
import cn.belletor.cig.uair2.activity.MainActivity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The phone clock checked against the time service whenever the main screen shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockCheckTest {
	ActivityController<MainActivity> main;

	void start(long skew) {
		TestApp.start();
		skew(skew);
		TestApp.saveBeijing();
		main = TestApp.launch(MainActivity.class, new Intent());
	}

	/** The clock dialog shown since the last one, or null once the check has answered. */
	static AlertDialog newDialog(AlertDialog last) {
		TestApp.idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == last ? null : d;
	}

	/** The time service's clock this many seconds ahead of the phone's. */
	static void skew(long seconds) {
		System.setProperty("standin.clockSkew", "" + seconds);
	}

	@After
	public void rightClock() {
		System.clearProperty("standin.clockSkew");
	}

	@Test
	public void wrongClockAsksToSetTheDate() {
		start(600);
		AlertDialog d = newDialog(null);
		assertEquals("系统时间不正确，请及时更新。", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.settle(100);
		Intent next;
		while ((next = shadowOf(main.get()).getNextStartedActivity()) != null && !"android.settings.DATE_SETTINGS".equals(next.getAction())) {
		}
		assertNotNull(next);
		assertFalse(d.isShowing());
	}

	@Test
	public void toleranceAndIgnore() {
		// 100 s off is within the two minutes allowed
		start(100);
		assertNull(newDialog(null));
		// behind by 10 minutes: asked on the next showing of the main screen
		skew(-600);
		main.pause().resume();
		AlertDialog d = newDialog(null);
		assertNotNull(d);
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		main.pause().resume();
		assertNull(newDialog(d));
		// ignored until the app is launched again
		TestApp.launch(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
		main.pause().resume();
		assertNotNull(newDialog(d));
	}
}
