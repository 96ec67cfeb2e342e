// Stand-in for the app framework's logger (net.iaf.framework), written for this app.
package net.iaf.framework.util;

import android.util.Log;

/** Log lines under the tag "Logger". */
public class Logger {
	private static final String TAG = "Logger";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
