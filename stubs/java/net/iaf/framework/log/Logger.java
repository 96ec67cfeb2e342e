// Stand-in for the app framework's logger (net.iaf.framework), written for this app.
package net.iaf.framework.log;

import android.util.Log;

/** Log lines under the tag "Logger"; the format variants format only when arguments are given. */
public class Logger {
	private static final String TAG = "Logger";

	private static String text(String format, Object[] args) {
		return args.length == 0 ? format : String.format(format, args);
	}

	public static void debug(String format, Object... args) {
		Log.d(TAG, text(format, args));
	}

	public static void logFormat(String format, Object... args) {
		Log.d(TAG, text(format, args));
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(String msg) {
		Log.v(TAG, msg);
	}
}
