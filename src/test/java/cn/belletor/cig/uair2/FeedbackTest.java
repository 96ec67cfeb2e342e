/*
 * Drives the feedback screens through Robolectric against the app's feedback service: the
 * seven-topic grid reached from the main screen, a topic's thread where entries are posted and
 * liked, ten-entry pages loaded by pulling down, and the offline and rate-us paths. Every test
 * starts the app through TestApp and fixes the device's ANDROID_ID first. The thread is opened
 * either by following the grid or directly through thread(). The list, shows and entry helpers
 * read the thread's adapter, while get reads the service over HTTP to seed or check what it
 * stores.
 */
package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belletor.cig.uair2.activity.FeedbackActivity;
import cn.belletor.cig.uair2.activity.MainActivity;
import cn.belletor.cig.uair2.activity.ProdectRecommendActivity;
import cn.belletor.cig.uair2.entity.ProductRecommendEntity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback, from the sliding menu's fifth row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
	/**
	 * The Application from TestApp.start, kept so the offline case can reach its
	 * ConnectivityManager.
	 */
	Application app;

	@Before
	public void setUp() {
		app = TestApp.start();
		// Sets the same ANDROID_ID before any activity starts, so the device looks the same across
		// posts, likes and reloads.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "feedback-test");
	}

	/** The thread of a topic, started as the topic grid starts it. */
	private static ProdectRecommendActivity thread(String type) {
		// The topic is passed only as the "feedback_type" string extra, for example "9" or "2".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProdectRecommendActivity.class).putExtra("feedback_type", type);
		return TestApp.launch(ProdectRecommendActivity.class, intent).get();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(android.R.id.list);
	}

	private static boolean shows(Activity a, int n) {
		// False while the adapter is still null, so waitFor keeps polling until the first load
		// lands and the count matches exactly.
		return list(a).getAdapter() != null && list(a).getAdapter().getCount() == n;
	}

	private static ProductRecommendEntity entry(Activity a, int i) {
		return (ProductRecommendEntity) list(a).getAdapter().getItem(i);
	}

	private static String get(String url) throws Exception {
		// Reads the whole body as UTF-8, and try-with-resources closes the stream; any HTTP or IO
		// failure propagates and fails the test.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	private static void post(Activity a, String content) {
		((EditText) a.findViewById(R.id.etxt_feedcontent)).setText(content);
		a.findViewById(R.id.btn_addContent).performClick();
	}

	/** A finger pulling the list down from its top. */
	private static void pullDown(View v) {
		// Four events 50 ms apart at x 50, going down from y 10 to 400, each recycled once
		// dispatched.
		long t = SystemClock.uptimeMillis();
		int[] ys = { 10, 40, 300, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void twoEntriesPostedListedBackAndOneLiked() throws Exception {
		TestApp.saveBeijing();
		Activity main = TestApp.launch(MainActivity.class, new Intent()).get();
		// The sliding menu's fifth row opens the topic grid.
		main.findViewById(R.id.five).performClick();
		Activity topics = TestApp.follow(main);
		GridView grid = topics.findViewById(R.id.feedback_gridview);
		assertEquals(7, grid.getCount());
		assertEquals("产品建议", grid.getItemAtPosition(4));
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		Activity a = TestApp.follow(topics);
		assertEquals("产品建议", ((TextView) a.findViewById(R.id.setting_head_view_title)).getText().toString());
		assertTrue(TestApp.waitFor(() -> list(a).getAdapter() != null, 20000));
		// The server may already hold entries for this topic, so n is read here and later counts
		// are checked relative to it.
		int n = list(a).getAdapter().getCount();

		post(a, "希望增加空气质量排行");
		assertTrue(TestApp.waitFor(() -> shows(a, n + 1), 20000));
		post(a, "小部件能否显示两个城市");
		assertTrue(TestApp.waitFor(() -> shows(a, n + 2), 20000));
		assertEquals("小部件能否显示两个城市", entry(a, 0).getContent());
		assertEquals("希望增加空气质量排行", entry(a, 1).getContent());

		// 点赞 the newest one: its count rises on screen and on the server
		View row = list(a).getChildAt(0);
		row.findViewById(R.id.feedback_praise).performClick();
		assertTrue(TestApp.waitFor(() -> ((TextView) row.findViewById(R.id.like_count)).getText().toString().equals("1"), 20000));
		// Once liked, the button stops taking clicks, so the same row cannot be liked twice from
		// this screen.
		assertFalse(row.findViewById(R.id.feedback_praise).isClickable());

		// listed back from the server, newest first
		Activity again = thread("9");
		assertTrue(TestApp.waitFor(() -> shows(again, n + 2), 20000));
		assertEquals("小部件能否显示两个城市", entry(again, 0).getContent());
		assertEquals("1", entry(again, 0).getLikeCount());
		assertEquals("希望增加空气质量排行", entry(again, 1).getContent());
		assertEquals("0", entry(again, 1).getLikeCount());
	}

	@Test
	public void pagesOfTenEmptyPostRefusedRateUsAndNoNetwork() throws Exception {
		// 我的足迹 (type 2) holds 1 + 11 entries: the thread shows 10, a pull down adds the other 2, then nothing is left
		for (int i = 0; i < 11; i++) {
			get("http://app-service.example/feedback/add?deviceId=x&type=2&content=" + URLEncoder.encode("足迹" + i, "UTF-8"));
		}
		// The eleven adds above plus the one entry already on the server give twelve: ten on the
		// first page and two after the pull.
		Activity a = thread("2");
		assertTrue(TestApp.waitFor(() -> shows(a, 10), 20000));
		View pull = a.findViewById(R.id.pr_listview);
		pullDown(pull);
		assertTrue(TestApp.waitFor(() -> shows(a, 12), 20000));
		assertEquals("我的足迹能否导出成图片分享？", entry(a, 11).getContent());
		pullDown(pull);
		assertTrue(TestApp.waitFor(() -> "没有反馈信息，赶紧反馈一条吧".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertTrue(shows(a, 12));

		// an empty entry is not sent
		post(a, "");
		assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
		TestApp.idle();
		assertTrue(shows(a, 12));
		// Splitting on "Id" gives one piece more than there are entries, so twelve stored entries
		// give 13 - 1 = 12.
		assertEquals(12, get("http://app-service.example/feedback/getlist?type=2&skip=0&take=20").split("\"Id\"").length - 1);

		// 赏个好评 goes to the market
		Activity topics = TestApp.launch(FeedbackActivity.class, null).get();
		GridView grid = topics.findViewById(R.id.feedback_gridview);
		grid.performItemClick(grid.getChildAt(6), 6, 6);
		Intent market = shadowOf(topics).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=cn.belletor.cig.uair2", market.getDataString());

		// without a network the thread says so and asks nothing
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity offline = thread("8");
		assertEquals("无法连接到网络", ShadowToast.getTextOfLatestToast());
		TestApp.idle();
		// The adapter stays null, which shows the thread never loaded a list.
		assertNull(list(offline).getAdapter());
	}
}
