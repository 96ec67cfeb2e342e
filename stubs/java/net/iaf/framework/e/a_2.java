// Stand-in for the app framework's logger (net.iaf.framework), written for this app.
package net.iaf.framework.e;

import android.util.Log;

/** Log lines under the tag "iaf"; a(..) formats only when arguments are given. */
public class a_2 {
	private static final String TAG = "iaf";

	public static void a(String format, Object... args) {
		Log.d(TAG, args.length == 0 ? format : String.format(format, args));
	}

	public static void b(String msg) {
		Log.d(TAG, msg);
	}

	public static void c(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
