// Stand-in for the app framework's logger (net.iaf.framework), written for this app.
package net.iaf.framework.log;

import android.util.Log;

/** Log lines under the tag "LogUtil". */
public class LogUtil {
	private static final String TAG = "LogUtil";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
