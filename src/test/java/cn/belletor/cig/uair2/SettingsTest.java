/*
 * Drives the basic settings, more settings and about screens under Robolectric with native
 * graphics. Each test opens the main screen with Beijing saved and waits until its AQI shows
 * digits, then opens a sliding-menu row into a settings activity. Helpers read a row's small
 * label, click its item layout to open a dialog, and fetch the latest dialog or the next started
 * service. Assertions check what the screen shows, what AppSettings stores, and which toasts,
 * service starts or alarms follow. Time picking and switch toggling come from NoticeTest.
 */
package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.belletor.cig.uair2.activity.AboutActivity;
import cn.belletor.cig.uair2.activity.BaseSettingActivity;
import cn.belletor.cig.uair2.activity.MainActivity;
import cn.belletor.cig.uair2.activity.SettingMoreActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.service.UAirService;
import cn.belletor.cig.uair2.service2.WeatherController;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Basic settings, more settings, about: the sliding menu's rows one, four and six. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/**
	 * Runs before every test, because the helpers below read AppSettings and CityAreaStore, whose
	 * singletons TestApp.start sets back to null.
	 */
	@Before
	public void setUp() {
		TestApp.start();
	}

	/** Beijing as the one city, past the guidance, with today's version check done. */
	static void beijing() {
		TestApp.saveBeijing();
		AppSettings.setAttentionHelped(true);
		// Only the "0000" date is replaced, with today's date as MMdd: a run on 15 March stores
		// 0315; any other stored date is kept as it is.
		if ("0000".equals(AppSettings.getNewUpdateDate())) {
			AppSettings.setNewUpdateDate(new SimpleDateFormat("MMdd").format(new Date()));
		}
	}

	/** The main screen with Beijing, once its page has loaded. */
	static Activity openMain() {
		beijing();
		Activity main = TestApp.launch(MainActivity.class, new Intent()).get();
		// Runs the main looper for up to 15 s. findShown is used because ViewPager pages share
		// ids. An AQI text that is empty or not all digits fails the "\\d+" match and keeps it
		// waiting.
		assertTrue(TestApp.waitFor(() -> {
			View t = TestApp.findShown(main.getWindow().getDecorView(), R.id.text_AQI);
			return t != null && ((TextView) t).getText().toString().matches("\\d+");
		}, 15000));
		return main;
	}

	/** Opens a row of the main screen's sliding menu. */
	static Activity menu(Activity main, int row) throws Exception {
		// The more button opens the sliding menu; the row is then clicked on the main activity,
		// and follow launches whatever activity that click started, or returns null.
		TestApp.findShown(main.getWindow().getDecorView(), R.id.btn_more).performClick();
		main.findViewById(row).performClick();
		return TestApp.follow(main);
	}

	static String label(Activity a, int row) {
		// The row's secondary text holds the current value, such as 2小时 or 08:30.
		return ((TextView) a.findViewById(row).findViewById(R.id.view_text_on_off_content_small_sub)).getText().toString();
	}

	static Dialog open(Activity a, int row) {
		click(a, row);
		// getLatestDialog is the newest dialog anywhere, so if the click opened none, an earlier
		// dialog is returned.
		return ShadowDialog.getLatestDialog();
	}

	static void click(Activity a, int row) {
		// The click goes to the row's inner item layout, not to the row view itself.
		a.findViewById(row).findViewById(R.id.view_text_on_off_item_rl).performClick();
	}

	static boolean shown(Dialog d, int id) {
		return d.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The next service the app asked to start, or null. */
	static String startedService() {
		// getNextStartedService removes the intent it returns, so repeated calls walk the queue in
		// order and give null once it is empty.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void basicSettingsAreSavedAndRestartTheService() throws Exception {
		Activity main = openMain();
		AppSettings.setWifi(true);
		Activity a = menu(main, R.id.one);
		assertTrue(a instanceof BaseSettingActivity);
		// Empties the service starts queued while the main screen launched, so the later checks
		// see only starts caused by these settings.
		while (startedService() != null) {
		}
		// Interval: only the option picker shows; 半小时 is stored in ms and restarts UAirService.
		assertEquals("2小时", label(a, R.id.baseseting_update_view_inteval));
		Dialog d = open(a, R.id.baseseting_update_view_inteval);
		assertTrue(shown(d, R.id.dialog_setting_time_inteval));
		assertFalse(shown(d, R.id.dialog_setting_time_hour) || shown(d, R.id.dialog_setting_time_min));
		// Picker value 2 matches the label 2小时; setting 0 and confirming stores 1800000 ms (30 ×
		// 60 × 1000), shown as 半小时.
		assertEquals(2, ((NumberPicker) d.findViewById(R.id.dialog_setting_time_inteval)).getValue());
		((NumberPicker) d.findViewById(R.id.dialog_setting_time_inteval)).setValue(0);
		d.findViewById(R.id.dialog_setting_time_btn).performClick();
		assertEquals(1800000L, AppSettings.getUpdateDataInterval());
		assertEquals("半小时", label(a, R.id.baseseting_update_view_inteval));
		// A saved interval restarts UAirService, seen here as the next started service.
		assertEquals(UAirService.class.getName(), startedService());
		// Window: hour and minute pickers; the begin must stay before the end.
		d = open(a, R.id.baseseting_update_view_begin);
		assertTrue(shown(d, R.id.dialog_setting_time_hour) && shown(d, R.id.dialog_setting_time_min));
		assertFalse(shown(d, R.id.dialog_setting_time_inteval));
		d.dismiss();
		NoticeTest.pickTime(a, R.id.baseseting_update_view_begin, "08:30");
		assertEquals("08:30", AppSettings.getUpdateDataBegin());
		assertEquals(UAirService.class.getName(), startedService());
		// An end equal to the begin (08:30) is refused with a toast: the end stays 22:00 and no
		// service is started.
		NoticeTest.pickTime(a, R.id.baseseting_update_view_end, "08:30");
		assertEquals("更新结束时间不可以早于或等于开始时间，请重新设置!", ShadowToast.getTextOfLatestToast());
		assertEquals("22:00", AppSettings.getUpdateDataEnd());
		assertNull(startedService());
		// A begin of 22:00 is not before the stored end of 22:00, so the label keeps 08:30.
		NoticeTest.pickTime(a, R.id.baseseting_update_view_begin, "22:00");
		assertEquals("08:30", label(a, R.id.baseseting_update_view_begin));
		NoticeTest.pickTime(a, R.id.baseseting_update_view_end, "20:15");
		assertEquals("20:15", AppSettings.getUpdateDataEnd());
		// Network: confirmed unchanged, Wi-Fi only stays; then updates on mobile networks too.
		assertEquals("仅在WIFI下更新", label(a, R.id.baseseting_update_view_net));
		// Confirming the network dialog without a new choice leaves Wi-Fi only on; choosing
		// dialog_tts_1 and confirming turns it off.
		open(a, R.id.baseseting_update_view_net).findViewById(R.id.dialog_setting_time_btn).performClick();
		assertTrue(AppSettings.isWifi());
		d = open(a, R.id.baseseting_update_view_net);
		d.findViewById(R.id.dialog_tts_1).performClick();
		d.findViewById(R.id.dialog_setting_time_btn).performClick();
		assertFalse(AppSettings.isWifi());
		assertEquals("允许在2g/3g/4g下更新", label(a, R.id.baseseting_update_view_net));
		// Location off asks first: cancelled, it stays on; confirmed, it is off.
		NoticeTest.toggle(a, R.id.basesetting_location);
		ShadowDialog.getLatestDialog().cancel();
		// Lets the cancel be handled before the switch and the stored flag are checked.
		TestApp.settle(50);
		assertTrue(AppSettings.isLocation());
		assertTrue(((android.widget.CompoundButton) a.findViewById(R.id.basesetting_location).findViewById(R.id.view_text_turn_on_off)).isChecked());
		NoticeTest.toggle(a, R.id.basesetting_location);
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_btn).performClick();
		assertFalse(AppSettings.isLocation());
		// Background update off hides its items.
		NoticeTest.toggle(a, R.id.basesetting_update);
		assertFalse(AppSettings.isUpdateData());
		assertFalse(a.findViewById(R.id.baseseting_update_view_inteval).isShown());
	}

	@Test
	public void moreSettingsAreSavedAndTheCacheCleared() throws Exception {
		Activity a = menu(openMain(), R.id.four);
		assertTrue(a instanceof SettingMoreActivity);
		assertEquals("V2.0.0", label(a, R.id.activity_settingmore_update));
		NoticeTest.toggle(a, R.id.activity_settingmore_anim);
		assertFalse(AppSettings.isAnimOpen());
		NoticeTest.toggle(a, R.id.activity_settingmore_audio_switch);
		assertFalse(AppSettings.isTts());
		// Speech is turned back on, so the dialogs below run with it enabled.
		NoticeTest.toggle(a, R.id.activity_settingmore_audio_switch);
		// Voice and text type.
		Dialog d = open(a, R.id.activity_settingmore_audio_s);
		d.findViewById(R.id.dialog_tts_4).performClick();
		d.findViewById(R.id.dialog_setting_time_btn).performClick();
		// The fourth option is stored as 3 and the third as 2 below: stored values count from 0.
		assertEquals(3, AppSettings.getTtsSpeechType());
		assertEquals("小志（粤语）", label(a, R.id.activity_settingmore_audio_s));
		d = open(a, R.id.activity_settingmore_audio_t);
		assertFalse(shown(d, R.id.dialog_tts_4));
		d.findViewById(R.id.dialog_tts_3).performClick();
		d.findViewById(R.id.dialog_setting_time_btn).performClick();
		assertEquals(2, AppSettings.getTtsTextType());
		assertEquals("三天预报", label(a, R.id.activity_settingmore_audio_t));
		// Timed speech: on arms the alarm at the set time, a new time moves it, off cancels it.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
		NoticeTest.toggle(a, R.id.activity_settingmore_timing_switch);
		assertTrue(AppSettings.isTtsTiming());
		// With timing just turned on, the alarm is set for 07:00 before any time has been picked.
		assertEquals("07:00", NoticeTest.hhmm(alarms.peekNextScheduledAlarm().triggerAtTime));
		NoticeTest.pickTime(a, R.id.activity_settingmore_audio_begin, "21:30");
		assertEquals("21:30", AppSettings.getTtsTime());
		assertEquals("21:30", label(a, R.id.activity_settingmore_audio_begin));
		assertEquals("21:30", NoticeTest.hhmm(alarms.peekNextScheduledAlarm().triggerAtTime));
		NoticeTest.toggle(a, R.id.activity_settingmore_timing_switch);
		assertFalse(AppSettings.isTtsTiming());
		assertNull(alarms.peekNextScheduledAlarm());
		// The cache: the size of the databases, emptied of cached replies by clearing.
		assertTrue(label(a, R.id.activity_settingmore_cache), label(a, R.id.activity_settingmore_cache).matches("[\\d.]+(KB|MB)"));
		// Beijing's cached weather exists after openMain loaded its page; clearing the cache must
		// remove it and bring the label to 0KB.
		assertNotNull(new WeatherController().getCachedWeather("101010100"));
		click(a, R.id.activity_settingmore_cache);
		TestApp.settle(100);
		assertEquals("0KB", label(a, R.id.activity_settingmore_cache));
		assertNull(new WeatherController().getCachedWeather("101010100"));
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheLinks() throws Exception {
		Activity a = menu(openMain(), R.id.six);
		assertTrue(a instanceof AboutActivity);
		assertEquals("android 2.0.0", ((TextView) a.findViewById(R.id.activity_about_version_number)).getText().toString());
		a.findViewById(R.id.activity_privacy_statement).performClick();
		// getNextStartedActivity removes the intent, so the second link is read from a fresh
		// intent and not from this one.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.vendor.example/privacystatement/zh-cn/UrWeather/Default.aspx", i.getDataString());
		a.findViewById(R.id.activity_about_support2).performClick();
		assertEquals("http://cn.projectoxford.ai/speech", shadowOf(a).getNextStartedActivity().getDataString());
	}
}
