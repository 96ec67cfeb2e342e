/*
 * Checks the app's version-update flow under Robolectric: the daily check that runs when the main
 * screen opens, and the manual check started from the more-settings screen. Each test resets the
 * app with TestApp.start, then sets the installed version by rewriting the package manager's
 * versionName, so the same server answer (2.1.0 in these assertions) leads to the update screen,
 * the up-to-date dialog or the after-update screen. The daily check is gated by a stored MMdd
 * date, and "9999" can match no calendar day, so storing it forces a check.
 */
package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.belletor.cig.uair2.activity.MainActivity;
import cn.belletor.cig.uair2.activity.UpdateVersionActivity;
import cn.belletor.cig.uair2.activity.UpdateVersionSuccessActivity;
import cn.belletor.cig.uair2.app.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The version check against the server, once a day from the main screen and on demand from more settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VersionUpdateTest {
	/**
	 * The release notes the server's answer must carry; the update screen and the after-update
	 * screen must both show exactly this text.
	 */
	static final String NOTES = "1.新增水墨江南桌面插件\n2.空气地图支持历史回放\n3.修复定位偶尔失败的问题";

	@Before
	public void setUp() {
		TestApp.start();
	}

	/** The app as if version name were installed. */
	static void installed(String name) throws Exception {
		// Robolectric's mutable PackageInfo is changed in place, so later reads of versionName
		// through the package manager see name for the rest of the test.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = name;
	}

	/**
	 * Expects id to name a TextView in a's content; any other view fails the test with a
	 * ClassCastException, and a missing one with a NullPointerException.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void dailyCheckOpensTheUpdateScreenForANewerVersion() throws Exception {
		AppSettings.setNewUpdateDate("9999"); // last checked on no day
		Activity main = SettingsTest.openMain();
		// The check stores today's date as MMdd as soon as it runs, and that stored date is what
		// stops a second check later the same day.
		assertEquals(new SimpleDateFormat("MMdd").format(new Date()), AppSettings.getNewUpdateDate());
		// TestApp.follow gives the activity that main started, which here must be the update
		// screen.
		Activity update = TestApp.follow(main);
		assertTrue(update instanceof UpdateVersionActivity);
		// The size in the title is matched by a pattern, so any KB figure made of digits and dots
		// passes; the actual title is used as the failure message.
		assertTrue(text(update, R.id.update_version_title), text(update, R.id.update_version_title).matches("发现新版本 V2\\.1\\.0 \\([\\d.]+KB\\)"));
		assertEquals(NOTES, text(update, R.id.update_version_prompt));
		// 立即更新: the server's APK is downloaded, then handed to the platform's installer.
		update.findViewById(R.id.update_version_ok).performClick();
		// The update screen finishing marks the end of the download; the wait is capped at 20 s.
		assertTrue(TestApp.waitFor(update::isFinishing, 20000));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The APK is fetched again directly so its bytes can be compared with the file the install
		// intent points to.
		byte[] served = new java.net.URL("http://updates.example/files/uair2-update.apk").openStream().readAllBytes();
		assertArrayEquals(served, java.nio.file.Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath()));
		// This flag must be set once the APK is handed over, because the after-update screen below
		// depends on it.
		assertTrue(AppSettings.isNewUpdate());
		// Checked once a day: opened again today, no check.
		assertNull(shadowOf(TestApp.launch(MainActivity.class, new Intent()).get()).getNextStartedActivity());
		// Once the new version is installed, the next day's check shows what it brought, once.
		installed("2.1.0");
		// Two passes, each with the date reset to force a check: the first must show the success
		// screen, the second must start nothing, so the screen appears only once.
		for (int i = 0; i < 2; i++) {
			AppSettings.setNewUpdateDate("9999");
			Activity again = TestApp.launch(MainActivity.class, new Intent()).get();
			// The result is ignored because on the second pass nothing starts, the wait times out
			// after 3 s, and follow is expected to give null.
			TestApp.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null, 3000);
			Activity done = TestApp.follow(again);
			if (i == 0) {
				assertTrue(done instanceof UpdateVersionSuccessActivity);
				assertEquals("已更新到 V2.1.0", text(done, R.id.update_version_title));
				assertEquals(NOTES, text(done, R.id.update_version_prompt));
			} else {
				assertNull(done);
			}
		}
	}

	@Test
	public void manualCheckFromMoreSettings() throws Exception {
		// Opens menu entry R.id.four from the main screen; the clicks that follow treat it as the
		// more-settings screen.
		Activity more = SettingsTest.menu(SettingsTest.openMain(), R.id.four);
		SettingsTest.click(more, R.id.activity_settingmore_update);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The loading dialog with the checking message must already be showing before any answer
		// arrives.
		assertTrue(TestApp.texts(loading.getWindow().getDecorView()).contains("正在检测新版本"));
		TestApp.waitFor(() -> shadowOf(more).peekNextStartedActivity() != null, 10000);
		// Once the update screen starts, the loading dialog's window must no longer be visible.
		assertNotEquals(View.VISIBLE, loading.getWindow().getDecorView().getVisibility());
		assertEquals(UpdateVersionActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		// Up to date: the check says so and offers rating in the market.
		installed("2.1.0");
		SettingsTest.click(more, R.id.activity_settingmore_update);
		// Waits for a dialog other than the loading one, which is the up-to-date message.
		assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != loading, 10000));
		Dialog told = ShadowDialog.getLatestDialog();
		assertTrue(TestApp.texts(told.getWindow().getDecorView()).contains("您当前是最新版本，无需更新，欢迎去论坛看看！"));
		told.findViewById(R.id.common_dialog_confirm_btn).performClick();
		// Confirming opens the market page for the app's package id and closes the dialog.
		assertEquals("market://details?id=cn.belletor.cig.uair2", shadowOf(more).getNextStartedActivity().getDataString());
		assertFalse(told.isShowing());
		// "2" against 2.1.0: the shorter version counts as 2.0.0, so the update is offered.
		installed("2");
		SettingsTest.click(more, R.id.activity_settingmore_update);
		assertTrue(TestApp.waitFor(() -> shadowOf(more).peekNextStartedActivity() != null, 10000));
		assertEquals(UpdateVersionActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}
}
