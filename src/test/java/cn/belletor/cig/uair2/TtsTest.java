package cn.belletor.cig.uair2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioTrack;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.entity.MSRA_AirInfo;
import cn.belletor.cig.uair2.entity.SWA_WeatherEntity;
import cn.belletor.cig.uair2.service2.AirInfoService;
import cn.belletor.cig.uair2.service2.WeatherController;
import cn.belletor.cig.uair2.tts.TTSUtil.TTSType;
import cn.belletor.cig.uair2.tts.TextSynthesize;
import cn.belletor.cig.uair2.tts.UAirTTSService;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

/** Spoken weather from the speaker on a city's page and from the timed alarm. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TtsTest {
	final ByteArrayOutputStream played = new ByteArrayOutputStream();
	AudioTrack track;
	final ShadowAudioTrack.OnAudioDataWrittenListener listener = (t, data, format) -> {
		track = t;
		played.write(data, 0, data.length);
	};

	@Before
	public void setUp() {
		TestApp.start();
		ShadowAudioTrack.addAudioDataListener(listener);
	}

	@After
	public void tearDown() {
		ShadowAudioTrack.removeAudioDataListener(listener);
	}

	/** What espeak-ng says for text, in the format the app asks for (as the speech server makes it). */
	static byte[] espeak(String text, String voice) throws Exception {
		Path raw = Files.createTempFile("tts", ".wav"), wav = Files.createTempFile("tts", ".wav");
		new ProcessBuilder("espeak-ng", "-v", voice, "-w", raw.toString(), text).start().waitFor();
		new ProcessBuilder("sox", "-D", raw.toString(), "-r", "16000", "-b", "16", "-c", "1", "-e", "signed-integer",
				wav.toString()).start().waitFor();
		return Files.readAllBytes(wav);
	}

	/** Beijing's text of this type, from the weather and the air at its coordinates the app has loaded. */
	static String text(TTSType type) {
		SWA_WeatherEntity weather = new WeatherController().getCachedWeather("101010100");
		return new TextSynthesize().getText(weather, new AirInfoService().queryAirInfo(weather.getAreaInfo().getLatitude(),
				weather.getAreaInfo().getLongitude(), "gps"), null, type).trim();
	}

	ImageView speaker(Activity main) {
		TestApp.idle(); // the page speaks what it has loaded
		return (ImageView) TestApp.findShown(main.getWindow().getDecorView(), R.id.image_audio);
	}

	String shown(Activity main, int id) {
		return ((TextView) TestApp.findShown(main.getWindow().getDecorView(), id)).getText().toString();
	}

	/** Taps the speaker once the rapid-click guard (500 ms) has passed. */
	void tap(ImageView speaker) {
		TestApp.settle(600);
		speaker.performClick();
	}

	@Test
	public void speakerSpeaksTheCityShownAndStops() throws Exception {
		Activity main = SettingsTest.openMain();
		ImageView speaker = speaker(main);
		tap(speaker);
		assertTrue(TestApp.waitFor(() -> played.size() > 0, 20000));
		String text = text(TTSType.REALTIME);
		assertTrue(text, text.startsWith("小鱼天气为您播报：北京,当前,") && text.contains("," + shown(main, R.id.text_temperature) + "°,"));
		assertArrayEquals(espeak(text, "cmn+f2"), played.toByteArray());
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		assertTrue(((AnimationDrawable) speaker.getBackground()).isRunning());
		// Tapped while speaking: stops, and the icon stands still.
		tap(speaker);
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
		assertFalse(((AnimationDrawable) speaker.getBackground()).isRunning());
		// Leaving the app (back twice) cancels what is playing.
		AudioTrack first = track;
		tap(speaker);
		assertTrue(TestApp.waitFor(() -> track != first, 20000));
		main.onBackPressed();
		main.onBackPressed();
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
		assertTrue(main.isFinishing());
	}

	@Test
	public void chosenVoiceAndTextTypeReachTheServer() throws Exception {
		AppSettings.setTtsSpeechType(3); // 小志（粤语）: zh-HK, male
		AppSettings.setTtsTextType(2); // 三天预报
		Activity main = SettingsTest.openMain();
		tap(speaker(main));
		assertTrue(TestApp.waitFor(() -> played.size() > 0, 20000));
		String text = text(TTSType.THRIDDAYS);
		assertTrue(text, text.startsWith("小鱼天气为您播报：北京,今天,") && text.contains(";明天,") && text.contains(";后天,"));
		assertArrayEquals(espeak(text, "yue+m3"), played.toByteArray());
	}

	@Test
	public void timedSpeechSpeaksTheFirstCityOnceADay() throws Exception {
		SettingsTest.beijing();
		String time = NoticeTest.comingMinute();
		AppSettings.setTtsTime(time);
		AppSettings.setTtsTiming(true);
		Intent started; // the service the application starts
		while (!UAirTTSService.class.getName().equals((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent().getClassName())) {
		}
		Robolectric.buildService(UAirTTSService.class, started).create();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(time, NoticeTest.hhmm(alarm.triggerAtTime));
		alarms.fireAlarm(alarm);
		assertTrue(TestApp.waitFor(() -> played.size() > 0, 20000));
		assertArrayEquals(espeak(text(TTSType.REALTIME), "cmn+f2"), played.toByteArray());
		// The timed text comes from the weather and the air record: a weather without air of its own still gets the AQI.
		SWA_WeatherEntity weather = new WeatherController().getCachedWeather("101010100");
		MSRA_AirInfo air = new AirInfoService().queryAirInfo(weather.getAreaInfo().getLatitude(), weather.getAreaInfo().getLongitude(), "gps");
		weather.setAirInfo(null);
		assertTrue(text(TTSType.REALTIME), text(TTSType.REALTIME).contains(",空气指数" + air.getAQI() + ","));
		for (TTSType type : TTSType.values()) {
			assertEquals(text(type), new TextSynthesize().getText(weather, air, type).trim());
		}
		// Re-armed for tomorrow; fired again today it stays silent.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, AppSettings.getTtsDoneDate());
		alarm = alarms.peekNextScheduledAlarm();
		assertEquals(time, NoticeTest.hhmm(alarm.triggerAtTime));
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 23 * 3600 * 1000L);
		played.reset();
		alarms.fireAlarm(alarm);
		TestApp.idle();
		assertEquals(0, played.size());
		// A changed date re-arms it at the set time.
		alarms.getNextScheduledAlarm();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
		TestApp.settle(100);
		assertEquals(time, NoticeTest.hhmm(alarms.peekNextScheduledAlarm().triggerAtTime));
	}

	@Test
	public void refusedOrFailedSpeech() throws Exception {
		Activity main = SettingsTest.openMain();
		ImageView speaker = speaker(main);
		// Speech switched off in more settings.
		AppSettings.setTts(false);
		tap(speaker);
		assertEquals("请在更多设置中打开语音播报开关", ShadowToast.getTextOfLatestToast());
		AppSettings.setTts(true);
		// Wi-Fi only, on mobile data: refused at once, and nothing is fetched or played.
		AppSettings.setWifi(true);
		tap(speaker);
		assertEquals("无法连接网络", ShadowToast.getTextOfLatestToast());
		TestApp.idle();
		assertEquals(0, played.size());
		assertFalse(((AnimationDrawable) speaker.getBackground()).isRunning());
		AppSettings.setWifi(false);
		// The speech service cannot be reached: the request ends at once, and the 10 s timeout reports it.
		SSLSocketFactory saved = HttpsURLConnection.getDefaultSSLSocketFactory();
		SSLContext refuse = SSLContext.getInstance("TLS");
		refuse.init(null, new TrustManager[0], null);
		HttpsURLConnection.setDefaultSSLSocketFactory(refuse.getSocketFactory());
		try {
			tap(speaker);
			assertTrue(((AnimationDrawable) speaker.getBackground()).isRunning());
			assertTrue(TestApp.waitFor(() -> !((AnimationDrawable) speaker.getBackground()).isRunning(), 10000));
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(saved);
		}
		assertEquals(0, played.size());
		assertTrue(TestApp.waitFor(() -> "语音播报超时，请重试".equals(ShadowToast.getTextOfLatestToast()), 12000));
	}
}
