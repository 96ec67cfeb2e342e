package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import cn.belletor.cig.uair2.activity.MainActivity;
import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.service2.WeatherController;
import cn.belletor.cig.uair2.util.NumberParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The resident notification, daily forecasts, pollution and warning notices, their settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeTest {
	static final String SEND = "android.airnotice.action.SEND_NOTICE", UPDATE = "android.airnotice.action.UPDATE_DATA";
	Application app;
	NotificationManager nm;
	ShadowAlarmManager alarms;

	void start() throws Exception {
		app = TestApp.start();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		TestApp.saveBeijing();
		TestApp.startServices();
	}

	Notification notice(int id) {
		TestApp.waitFor(() -> shadowOf(nm).getNotification(id) != null, 10000);
		return shadowOf(nm).getNotification(id);
	}

	String shown(RemoteViews v) {
		return TestApp.texts(v.apply(app, new FrameLayout(app)));
	}

	/** The app's alarm for this action and "type" extra, or null. */
	ScheduledAlarm alarm(String action, int type) {
		for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			if (action.equals(i.getAction()) && i.getIntExtra("type", -1) == type) {
				return a;
			}
		}
		return null;
	}

	/** Fires the hourly reload and waits for the resident notification it posts. */
	Notification reload() {
		nm.cancelAll();
		alarms.fireAlarm(alarm(UPDATE, 5));
		return notice(7);
	}

	/** Sets a reminder slot's time in its dialog and confirms. */
	static void pickTime(Activity set, int row, String hhmm) {
		set.findViewById(row).findViewById(R.id.view_text_on_off_item_rl).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.dialog_setting_time_hour)).setValue(NumberParser.parseInt(hhmm.substring(0, 2)));
		((NumberPicker) d.findViewById(R.id.dialog_setting_time_min)).setValue(NumberParser.parseInt(hhmm.substring(3)));
		d.findViewById(R.id.dialog_setting_time_btn).performClick();
	}

	static void toggle(Activity set, int row) {
		set.findViewById(row).findViewById(R.id.view_text_turn_on_off).performClick();
	}

	static String hhmm(long millis) {
		return new SimpleDateFormat("HH:mm").format(new Date(millis));
	}

	/** A first reminder time its alarm is on time for until a minute passes (not past 23:59, not the second time). */
	static String comingMinute() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, 1);
		String t = c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0 ? "23:59" : hhmm(c.getTimeInMillis());
		return t.equals(AppSettings.getDayForecastTimeSecond()) ? hhmm(System.currentTimeMillis()) : t;
	}

	@Test
	public void remindersFromTheStart() throws Exception {
		start();
		Activity main = TestApp.launch(MainActivity.class, new Intent()).get();
		// The first city page makes 北京 the reminder city and has its data loaded for the notices.
		Notification resident = notice(7);
		SWA_WeatherEntity w = new WeatherController().getCachedWeather("101010100");
		String text = shown(resident.contentView);
		assertTrue(text, text.startsWith("北京\n" + w.getUpdateTime() + "\n")
				&& text.contains("\n" + w.getAirInfo().getAQI() + "  "));
		assertTrue(shown(resident.bigContentView).contains("明天"));
		// the server's warning for 北京 (warnings.tsv)
		assertTrue(shown(notice(3).contentView).startsWith("北京 霾黄色预警\n北京市气象台发布霾黄色预警"));
		assertEquals(Notification.DEFAULT_SOUND, notice(3).defaults);

		// Menu row two: quiet hours off, the first daily forecast moved to the coming minute.
		main.findViewById(R.id.two).performClick();
		Activity set = TestApp.follow(main);
		toggle(set, R.id.notification_setting_quite);
		String time = comingMinute();
		pickTime(set, R.id.settingnotification_time_one, time);
		TestApp.settle(300);
		ScheduledAlarm first = alarm(SEND, 0);
		assertEquals(time, hhmm(first.getTriggerAtMs()));
		alarms.fireAlarm(first);
		String forecast = shown(notice(0).contentView);
		String day = new SimpleDateFormat("MM月dd日").format(new Date());
		boolean evening = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 18;
		assertTrue(forecast, forecast.startsWith("北京: " + day + (evening ? ", 今夜到明天, " : ", 今天白天, ")));
	}

	@Test
	public void pollutionAndWarningNoticesOnceADay() throws Exception {
		start();
		AppSettings.setRemindCity("北京");
		AppSettings.setRemindCityId("101010100");
		AppSettings.setQuite(false);
		AppSettings.setForecastAirDirty(true);
		AppSettings.setCurrentSaveDirtyNumber("500");
		reload();
		assertNotNull(shadowOf(nm).getNotification(3));
		// below the level: no alert, and today's check is used up
		assertNull(shadowOf(nm).getNotification(2));
		assertEquals(new SimpleDateFormat("MMdd").format(new Date()), AppSettings.getDirtyCurrentDate());
		AppSettings.setCurrentSaveDirtyNumber("0");
		reload();
		assertNull(shadowOf(nm).getNotification(2));
		// the same warning is not told twice
		assertNull(shadowOf(nm).getNotification(3));
		// choosing the reminder city again gives the day back (SettingNotificationActivity resets it)
		AppSettings.setDirtyCurrentDate("0000");
		reload();
		int aqi = NumberParser.parseInt(new WeatherController().getCachedWeather("101010100").getAirInfo().getAQI());
		assertTrue(shown(notice(2).contentView).startsWith("北京, 空气质量指数" + aqi + ", "));
	}

	@Test
	public void settingsRearmAndReload() throws Exception {
		start();
		CityArea sh = new CityArea();
		sh.setAreaid("101020100");
		sh.setCityname("上海");
		ArrayList<CityArea> l = CityAreaStore.getInstance().getCityAreas();
		l.add(sh);
		CityAreaStore.getInstance().saveCityAreas(l);
		AppSettings.setRemindCity("北京");
		AppSettings.setRemindCityId("101010100");
		Activity set = TestApp.launch(cn.belletor.cig.uair2.activity.SettingNotificationActivity.class, new Intent()).get();
		// the two times may not be equal
		pickTime(set, R.id.settingnotification_time_two, AppSettings.getDayForecastTimeFirst());
		assertEquals("两次通知时间不可以设置相同!", ShadowToast.getTextOfLatestToast());
		assertEquals("20:30", AppSettings.getDayForecastTimeSecond());
		long t = System.currentTimeMillis() + 12 * 3600000L;
		String away = hhmm(t).equals("07:30") ? hhmm(t + 60000) : hhmm(t);
		pickTime(set, R.id.settingnotification_time_two, away);
		TestApp.settle(300);
		assertEquals(away, hhmm(alarm(SEND, 1).getTriggerAtMs()));
		// forecasts off: both alarms go, yet the hourly reload still posts the resident notification
		toggle(set, R.id.notification_setting_time);
		TestApp.settle(300);
		assertNull(alarm(SEND, 0));
		assertNull(alarm(SEND, 1));
		assertNotNull(reload().bigContentView);
		toggle(set, R.id.notification_setting_time);
		TestApp.settle(300);
		assertNotNull(alarm(SEND, 1));
		// plain, not expanded
		toggle(set, R.id.notification_setting_expendopen);
		assertNull(notice(7).bigContentView);
		// an alarm delivered past its minute posts nothing
		Calendar late = Calendar.getInstance();
		if (late.get(Calendar.HOUR_OF_DAY) * 60 + late.get(Calendar.MINUTE) >= 2) {
			late.add(Calendar.MINUTE, -2);
			pickTime(set, R.id.settingnotification_time_one, hhmm(late.getTimeInMillis()));
			TestApp.settle(300);
			alarms.fireAlarm(alarm(SEND, 0));
			TestApp.settle(300);
			assertNull(shadowOf(nm).getNotification(0));
		}
		// on time, sound off, quiet hours on (the default): posted only between 08:00 and 22:00, silently
		toggle(set, R.id.notification_setting_voice);
		pickTime(set, R.id.settingnotification_time_one, comingMinute());
		TestApp.settle(300);
		alarms.fireAlarm(alarm(SEND, 0));
		TestApp.settle(300);
		Notification forecast = shadowOf(nm).getNotification(0);
		assertEquals(NumberParser.isInTimeRange("08:00", "22:00"), forecast != null);
		assertTrue(forecast == null || forecast.defaults == 0);
		// another reminder city is loaded at once
		set.findViewById(R.id.notification_setting_city).findViewById(R.id.view_text_on_off_item_rl).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((NumberPicker) d.findViewById(R.id.dialog_setting_time_inteval)).setValue(1);
		nm.cancelAll();
		d.findViewById(R.id.dialog_setting_time_btn).performClick();
		assertTrue(shown(notice(7).contentView).startsWith("上海\n"));
		// the resident notification switched off goes away
		toggle(set, R.id.notification_setting_expendnoticesetting);
		assertNull(shadowOf(nm).getNotification(7));
	}
}
