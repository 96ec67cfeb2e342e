// Stand-in for the app framework's logger (net.iaf.framework), written for this app.
package net.iaf.framework.util;

import android.util.Log;

/** Log lines under the tag "LogUtil"; log(..) formats only when arguments are given. */
public class LogUtil {
	private static final String TAG = "LogUtil";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void log(String format, Object... args) {
		Log.d(TAG, args.length == 0 ? format : String.format(format, args));
	}
}
