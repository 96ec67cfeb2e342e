/*
 * Exercises the plugin (widget skin) screen under Robolectric. Each test opens
 * SettingPlugInActivity through open, finds grid cells by their title with cell, and taps their
 * buttons. It then checks button labels, toasts, started intents, broadcasts and AppSettings.
 * downloadFrom swaps a plugin's file URL just before the tap, so a test can point the app's own
 * download code at a slow local server or at a file that does not exist. installed registers a
 * package with the shadow package manager, which is how a test makes the app see a skin as
 * installed.
 */
package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belletor.cig.uair2.activity.MainActivity;
import cn.belletor.cig.uair2.activity.PluginDetailActivity;
import cn.belletor.cig.uair2.activity.SettingPlugInActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.appwidget.SimpleSmallAppWidgetProvider;
import cn.belletor.cig.uair2.entity.PlugInInfo;
import cn.belletor.cig.uair2.util.DownloadManager;
import cn.belletor.cig.uair2.util.NumberParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Plugins (widget skins), from the sliding menu's third row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginTest {
	/**
	 * Package name of the 老树画画 skin: the name of its APK on the server, the package the tests mark
	 * as installed, and the skin AppSettings must record after 应用.
	 */
	static final String OLDTREE = "cn.belletor.cig.uair2.oldtree";
	Application app;

	@Before
	public void setUp() {
		// Runs before each test, so every test gets a freshly started app.
		app = TestApp.start();
	}

	/** The plugin screen, from the main screen's menu (third row) or, when fromMenu is false, started alike. */
	private ActivityController<SettingPlugInActivity> open(boolean fromMenu) {
		// Direct start is an explicit intent with no extras; the menu path replaces it with the
		// intent MainActivity itself started from its third row.
		Intent intent = new Intent(app, SettingPlugInActivity.class);
		if (fromMenu) {
			TestApp.saveBeijing();
			Activity main = TestApp.launch(MainActivity.class, new Intent()).get();
			main.findViewById(R.id.three).performClick();
			// Takes the intent the third row actually fired, so the screen is launched exactly as
			// the menu asked.
			intent = shadowOf(main).getNextStartedActivity();
		}
		ActivityController<SettingPlugInActivity> c = TestApp.launch(SettingPlugInActivity.class, intent);
		// Waits up to 20 seconds for 水墨江南 to appear, that is, until the plugin list has filled the
		// grid; the result is not checked here, and callers look the cells up afterwards.
		TestApp.waitFor(() -> cell(c.get(), "水墨江南") != null, 20000);
		return c;
	}

	/** The shown grid's cell titled name, or null. */
	private static View cell(Activity a, String name) {
		// Only the grid's current child views are scanned, so a plugin that is not laid out as a
		// cell yields null, just like one removed from the list; the tests rely on this to detect
		// a row leaving the page.
		ViewGroup grid = (ViewGroup) TestApp.findShown(a.getWindow().getDecorView(), R.id.plug_in_fragment_gridview);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (name.equals(text(grid.getChildAt(i), R.id.item_plug_in_title))) {
				return grid.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps the download button of cell's plugin, whose file is fetched from url instead of the server's. */
	private static void downloadFrom(View cell, String url) {
		// The cell's parent is the adapter view, and the item at the cell's position is the
		// PlugInInfo behind that row; its APK URL is overwritten before the tap, so the download
		// reads from url.
		AdapterView<?> grid = (AdapterView<?>) cell.getParent();
		((PlugInInfo) grid.getItemAtPosition(grid.getPositionForView(cell))).setApkUrl(url);
		cell.findViewById(R.id.item_plug_in_download).performClick();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Reads a whole response body on the test thread, to compare the server's own files and counts
	 * with what the app stored or shows.
	 */
	private static byte[] get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/**
	 * A PackageInfo with only a package name is enough for the screen to show the skin as
	 * installed; after it, the button reads 应用 once the screen resumes.
	 */
	private void installed(String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(pi);
	}

	@Test
	public void listLikeDownloadInstallApply() throws Exception {
		// Goes through the main menu, so the third row's wiring is exercised as well.
		ActivityController<SettingPlugInActivity> c = open(true);
		Activity a = c.get();
		// These cell views are used only while their rows stay in the grid; after the download,
		// 老树画画 is looked up again by name.
		View ink = cell(a, "水墨江南"), tree = cell(a, "老树画画");
		assertEquals("下载", text(tree, R.id.item_plug_in_download));
		TestApp.waitFor(() -> ((ImageView) tree.findViewById(R.id.item_plug_in_iv)).getDrawable() instanceof BitmapDrawable
				&& ((ImageView) ink.findViewById(R.id.item_plug_in_iv)).getDrawable() instanceof BitmapDrawable, 20000);
		assertTrue(((ImageView) ink.findViewById(R.id.item_plug_in_iv)).getDrawable() instanceof BitmapDrawable);

		// 点赞: the count rises here and on the server
		int likes = Integer.parseInt(text(tree, R.id.item_plug_in_count));
		// The count was parsed before the tap, so the wait below expects exactly one more, e.g. 5
		// becomes 6.
		tree.findViewById(R.id.item_plug_in_praise).performClick();
		TestApp.waitFor(() -> text(tree, R.id.item_plug_in_count).equals("" + (likes + 1)), 20000);
		// The server's count must match as well, showing that the like was sent and not only drawn
		// locally.
		assertTrue(new String(get("http://app-service.example/Plugin/PluginLikeCount?pluginID=1")).contains("\"LikeCount\":" + (likes + 1)));

		// 下载: the server's APK lands in the download folder and the plugin moves to the downloaded page
		tree.findViewById(R.id.item_plug_in_download).performClick();
		// The cell vanishing from the not-yet-downloaded page marks the end of the download; the
		// wait's result is asserted so that a timeout fails here.
		assertTrue(TestApp.waitFor(() -> cell(a, "老树画画") == null, 20000));
		assertEquals("“老树画画”下载完成\n请到“已下载”页面中安装", ShadowToast.getTextOfLatestToast());
		File apk = new File(NumberParser.getDownloadDir(app), "1.apk");
		// A byte-for-byte comparison with a fresh fetch of the same server file shows the stored
		// APK is complete.
		assertArrayEquals(get("http://app-service.example/files/" + OLDTREE + ".apk"), Files.readAllBytes(apk.toPath()));
		// The wait below needs the row, its 安装 label and the server count at the same time,
		// because the page fills in only after its own request answers.
		a.findViewById(R.id.plug_in_tab_download).performClick();
		// the downloaded page rebuilds when the download thread reports its end; its counts come from the server
		assertTrue(TestApp.waitFor(() -> cell(a, "老树画画") != null && text(cell(a, "老树画画"), R.id.item_plug_in_download).equals("安装")
				&& text(cell(a, "老树画画"), R.id.item_plug_in_count).equals("" + (likes + 1)), 20000));
		// 默认皮肤 is still the current skin at this point, so its button reads 使用中.
		assertEquals("使用中", text(cell(a, "默认皮肤"), R.id.item_plug_in_download));
		assertEquals("" + (likes + 1), text(cell(a, "老树画画"), R.id.item_plug_in_count));

		// 安装: handed to the platform's installer
		cell(a, "老树画画").findViewById(R.id.item_plug_in_download).performClick();
		TestApp.settle(200);
		// The installer intent is read from the application's queue of started activities, because
		// that is where it appears.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());

		// back from the installer: the package manager reports it installed; 应用 switches the widgets' skin
		installed(OLDTREE);
		// Pause then resume makes the screen check its rows again; the package is now known, so
		// the label turns to 应用.
		c.pause().resume();
		TestApp.settle(500);
		assertEquals("应用", text(cell(a, "老树画画"), R.id.item_plug_in_download));
		// A placed widget is needed; without one, 应用 only shows a toast and keeps the skin, as
		// refusalsAndTheBackgroundSetting checks.
		shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(1, new ComponentName(app, SimpleSmallAppWidgetProvider.class));
		cell(a, "老树画画").findViewById(R.id.item_plug_in_download).performClick();
		TestApp.settle(500);
		assertEquals(OLDTREE, AppSettings.getCurrentSkinPackageName());
		assertEquals("使用中", text(cell(a, "老树画画"), R.id.item_plug_in_download));
		assertEquals("应用", text(cell(a, "默认皮肤"), R.id.item_plug_in_download));
		// The last broadcast sent must be the skin update, carrying ischange true.
		Intent skin = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("android.appwidget.action.UPDATE_WIDGET_SKIN", skin.getAction());
		assertTrue(skin.getBooleanExtra("ischange", false));
	}

	@Test
	public void aDownloadEndingFirstLeavesTheOthersRow() throws Exception {
		Activity a = open(false).get();
		// 水墨江南 (the second row) comes from a server that holds back all but its first byte until released
		byte[] apk = get("http://app-service.example/files/cn.belletor.cig.uair2.ink.apk");
		// Holds back the rest of the body until the test counts down, after 老树画画 has finished.
		CountDownLatch release = new CountDownLatch(1);
		// Port 0 picks a free local port; try-with-resources closes the listening socket even when
		// an assertion fails.
		try (ServerSocket slow = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket s = slow.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Reads request header lines until the blank line that ends them; the request
					// itself is not used.
					while (!request.readLine().isEmpty()) {
					}
					OutputStream out = s.getOutputStream();
					// Content-Length announces the full size while only one byte is sent, so the
					// client keeps the download running.
					out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + apk.length + "\r\n\r\n").getBytes());
					out.write(apk, 0, 1);
					out.flush();
					release.await();
					out.write(apk, 1, apk.length - 1);
				} catch (Exception e) {
					// Exceptions on this thread do not fail the JUnit test themselves; a problem
					// here shows up as a wait timing out.
					throw new RuntimeException(e);
				}
			}).start();
			// The slow download of the second row starts first.
			downloadFrom(cell(a, "水墨江南"), "http://localhost:" + slow.getLocalPort() + "/ink.apk");
			// 老树画画 (the first row) ends first and leaves the list
			cell(a, "老树画画").findViewById(R.id.item_plug_in_download).performClick();
			// The case under test: the first row leaves while the second is still downloading.
			assertTrue(TestApp.waitFor(() -> cell(a, "老树画画") == null, 20000));
			release.countDown();
			// After the release, the second download must still finish and leave its row, so the
			// earlier removal must not have disturbed it.
			assertTrue(TestApp.waitFor(() -> cell(a, "水墨江南") == null, 20000));
		}
		// The latest toast names the download that ended last.
		assertEquals("“水墨江南”下载完成\n请到“已下载”页面中安装", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailPicturesDownloadAndInstall() throws Exception {
		ActivityController<SettingPlugInActivity> c = open(false);
		cell(c.get(), "老树画画").findViewById(R.id.item_plug_in_iv).performClick();
		// Tapping the preview starts the detail screen for a result; that same intent is used to
		// launch it here.
		Intent open = shadowOf(c.get()).getNextStartedActivityForResult().intent;
		// The list is paused and stopped, as it would be behind the detail screen.
		c.pause().stop();
		ActivityController<PluginDetailActivity> dc = TestApp.launch(PluginDetailActivity.class, open);
		PluginDetailActivity d = dc.get();
		// A filled date shows that the detail data has arrived.
		TestApp.waitFor(() -> ((TextView) d.findViewById(R.id.detail_plugin_date)).getText().length() > 0, 20000);
		assertEquals("2015-04-20", text(d.getWindow().getDecorView(), R.id.detail_plugin_date));
		assertTrue(text(d.getWindow().getDecorView(), R.id.detail_plug_in_summay).startsWith("老树画画风格"));
		// This plugin has two pictures (the pager below holds two), so the third image view is
		// gone.
		assertEquals(View.GONE, d.findViewById(R.id.detail_plugin_image3).getVisibility());

		// the second picture opens the pictures, paged
		d.findViewById(R.id.detail_plugin_image2).performClick();
		Activity p = TestApp.follow(d);
		ViewPager pager = p.findViewById(R.id.activity__plugin_pic_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		// The second picture was tapped, so the pager opens at index 1.
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		TestApp.waitFor(() -> ((ImageView) TestApp.findShown(pager, R.id.img_guidance)).getDrawable() instanceof BitmapDrawable, 20000);
		TestApp.findShown(pager, R.id.img_guidance).performClick();
		// Tapping a picture ends the pictures screen.
		assertTrue(p.isFinishing());

		// 下载 then 安装 from the detail screen; the system's "package added" turns it into 应用
		TextView btn = d.findViewById(R.id.detail_plugin_btn);
		btn.performClick();
		assertTrue(TestApp.waitFor(() -> btn.getText().equals("安装"), 20000));
		// Drains every started intent, so the one read after the next tap can only be the
		// installer's.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		btn.performClick();
		TestApp.settle(200);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(NumberParser.getDownloadDir(app), "1.apk")), install.getData());
		// The 安装 tap started exactly one activity.
		assertNull(shadowOf(app).getNextStartedActivity());
		installed(OLDTREE);
		// Here the system's package-added broadcast, not a resume, is what turns the label into
		// 应用.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + OLDTREE)));
		TestApp.settle(200);
		assertEquals("应用", btn.getText().toString());
		d.findViewById(R.id.setting_head_view_left).performClick();
		// The left head button ends the screen with the PlugInInfo as its result extra.
		assertEquals(17, ((PlugInInfo) shadowOf(d).getResultIntent().getSerializableExtra("plugin")).getInstall());
	}

	@Test
	public void refusalsAndTheBackgroundSetting() throws Exception {
		// The skin counts as installed from the start, so the downloaded page later offers 应用.
		installed(OLDTREE);
		ActivityController<SettingPlugInActivity> c = open(false);
		Activity a = c.get();
		// a file the server lacks (404) ends the download as failed
		downloadFrom(cell(a, "水墨江南"), "http://app-service.example/files/missing.apk");
		// Both conditions are required: the download manager is idle and the failure toast has
		// been shown.
		assertTrue(TestApp.waitFor(() -> !DownloadManager.getInstance().isDownloading() && "下载失败!".equals(ShadowToast.getTextOfLatestToast()), 20000));
		// without a network a download is not started
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network set just above, the tap only shows a toast.
		cell(a, "水墨江南").findViewById(R.id.item_plug_in_download).performClick();
		assertEquals("网络连接失败!", ShadowToast.getTextOfLatestToast());
		// No 2.apk exists, so no download began.
		assertFalse(new File(NumberParser.getDownloadDir(app), "2.apk").exists());

		// an installed skin is applied only when a widget is placed
		a.findViewById(R.id.plug_in_tab_download).performClick();
		// the downloaded page lists the server's plugins once its own request has answered
		assertTrue(TestApp.waitFor(() -> cell(a, "老树画画") != null && text(cell(a, "老树画画"), R.id.item_plug_in_download).equals("应用"), 20000));
		cell(a, "老树画画").findViewById(R.id.item_plug_in_download).performClick();
		assertEquals("添加小插件后才有效果！", ShadowToast.getTextOfLatestToast());
		// No widget is bound in this test, so the skin stays the app's own package.
		assertEquals("cn.belletor.cig.uair2", AppSettings.getCurrentSkinPackageName());

		// 背景设置: 完全透明 is stored, shown and sent to the widgets
		a.findViewById(R.id.plug_in_tab_setting).performClick();
		TestApp.settle(200);
		View row = TestApp.findShown(a.getWindow().getDecorView(), R.id.plug_in_setting_bg);
		assertEquals("使用背景", text(row, R.id.view_text_on_off_content_small_sub));
		row.findViewById(R.id.view_text_on_off_item_rl).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The second choice in the dialog is the one stored as no background and shown as 完全透明.
		dialog.findViewById(R.id.dialog_tts_2).performClick();
		dialog.findViewById(R.id.dialog_setting_time_btn).performClick();
		assertFalse(AppSettings.isPluginBg());
		assertEquals("完全透明", text(row, R.id.view_text_on_off_content_small_sub));
		assertEquals("android.appwidget.action.UPDATE_WIDGET_SKIN",
				shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
	}
}
