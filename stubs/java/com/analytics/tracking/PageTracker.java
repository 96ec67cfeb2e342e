// Stand-in for the analytics agent's page tracker, written for this app: it hands every call to com.a.a.b_2.
package com.analytics.tracking;

import android.content.Context;

import com.a.a.b_2;

/** Page starts and ends and activity resumes and pauses, under the names the screens call. */
public class PageTracker {
	public static void onPageStart(String page) {
		b_2.a(page);
	}

	public static void beginPage(String page) {
		b_2.a(page);
	}

	public static void pageStart(String page) {
		b_2.a(page);
	}

	public static void startPage(String page) {
		b_2.a(page);
	}

	public static void onPageEnd(String page) {
		b_2.b(page);
	}

	public static void endPage(String page) {
		b_2.b(page);
	}

	public static void pageEnd(String page) {
		b_2.b(page);
	}

	public static void onResume(Context context) {
		b_2.b(context);
	}

	public static void resumeSession(Context context) {
		b_2.b(context);
	}

	public static void onPause(Context context) {
		b_2.a(context);
	}

	public static void pauseSession(Context context) {
		b_2.a(context);
	}
}
