// Stand-in for the analytics agent (com.a.a), written for this app: it only logs what it is told.
package com.a.a;

import android.content.Context;
import android.util.Log;

public class b_2 {
	private static final String TAG = "analytics";

	/** A page is shown. */
	public static void a(String page) {
		Log.d(TAG, "page start " + page);
	}

	/** A page is left. */
	public static void b(String page) {
		Log.d(TAG, "page end " + page);
	}

	/** An activity resumes. */
	public static void b(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	/** An activity pauses. */
	public static void a(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void b(boolean value) {
		Log.d(TAG, "setting b=" + value);
	}

	public static void a(boolean value) {
		Log.d(TAG, "setting a=" + value);
	}

	public static void c(Context context) {
		Log.d(TAG, "config update");
	}
}
