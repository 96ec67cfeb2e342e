package cn.belletor.cig.uair2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belletor.cig.uair2.app.AppSettings;
import cn.belletor.cig.uair2.app.CityAreaStore;
import cn.belletor.cig.uair2.entity.CityArea;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** Test helpers: the stand-in server, a location fix, waiting on background work, screens. */
public final class TestApp {
	/** 北京 天安门 */
	public static final double LAT = 39.9087, LNG = 116.3975;

	/** The app's process-wide singletons: a test starts with none, as a new process would. */
	private static final String[] SINGLETONS = { "app.AppSettings.prefs", "app.CityAreaStore.instance",
			"util.LocationHelper.instance", "util.FootmarkRecorder.instance", "util.DownloadManager.instance",
			"util.AnimationManager.instance", "util.TimeChecker.instance", "tts.LogHelper.instance",
			"tts.TTSController.instance" };

	private static Application current;

	private static void drain() {
		try {
			Field f = net.iaf.framework.imgload.AsyncTask.class.getDeclaredField("WORKERS");
			f.setAccessible(true);
			ThreadPoolExecutor workers = (ThreadPoolExecutor) f.get(null);
			for (long end = System.currentTimeMillis() + 20000; workers.getActiveCount() > 0
					&& System.currentTimeMillis() < end;) {
				Thread.sleep(50);
			}
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper().getQueue()).reset();
	}

	/** Starts the stand-in server and gives the device a location fix and its permissions. */
	public static Application start() {
		StandInServer.start();
		// Requests an earlier test left running would call back into this one: let them end, drop their results.
		if (RuntimeEnvironment.getApplication() != current) {
			current = RuntimeEnvironment.getApplication();
			drain();
		}
		for (String name : SINGLETONS) {
			int dot = name.lastIndexOf('.');
			try {
				Field f = Class.forName("cn.belletor.cig.uair2." + name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
				f.setAccessible(true);
				f.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(LAT);
		loc.setLongitude(LNG);
		loc.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
		return app;
	}

	/** Beijing saved as the one city and the guidance done, as after a first run. */
	public static void saveBeijing() {
		CityArea c = new CityArea();
		c.setAreaid("101010100");
		c.setCityname("北京");
		CityAreaStore.getInstance().saveCityAreas(new ArrayList<>(List.of(c)));
		AppSettings.setGuided(true);
	}

	/** Runs the main looper (and its delayed messages) until cond holds or ms pass; background threads go on. */
	public static boolean waitFor(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (cond.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Runs the main looper for ms, e.g. past a guard against rapid taps; it waits for nothing to finish. */
	public static void settle(long ms) {
		waitFor(() -> false, ms);
	}

	/**
	 * Runs the main looper until no other thread runs the app's or its stand-ins' code (requests, tasks, threads)
	 * and what they posted has run.
	 */
	public static void idle() {
		if (!waitFor(() -> !working() && shadowOf(Looper.getMainLooper()).isIdle(), 60000)) {
			throw new AssertionError("background work still running after a minute");
		}
	}

	private static boolean working() {
		try {
			// a task given to AsyncTask's serial executor: queued, or handed to a worker that has not started it yet
			Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
			active.setAccessible(true);
			if (active.get(AsyncTask.SERIAL_EXECUTOR) != null) {
				return true;
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getKey() != Thread.currentThread()) {
				for (StackTraceElement frame : t.getValue()) {
					if (frame.getClassName().matches("(cn\\.belletor|net\\.iaf|com\\.baidu|android\\.os\\.AsyncTask)\\b.*")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Starts, as the system would, each service the app has asked to start so far (e.g. by UAirApplication). */
	@SuppressWarnings("unchecked")
	public static void startServices() throws Exception {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			Robolectric.buildService((Class<? extends Service>) Class.forName(i.getComponent().getClassName()), i).create()
					.startCommand(0, 1);
		}
	}

	public static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** The activity that from started next, created and shown, or null. */
	public static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return launch(cls, next).get();
	}

	/** The first shown view with this id under v (ViewPager pages share ids), or null. */
	public static View findShown(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findShown(((ViewGroup) v).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the visible TextViews under v, one per line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Draws the activity's window into target/screens/name.png (needs native graphics). */
	public static File screenshot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		Bitmap bm = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		File f = new File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return f;
	}
}
