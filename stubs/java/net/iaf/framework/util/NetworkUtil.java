// Stand-in for the app framework's network state checks (net.iaf.framework), written for this app.
package net.iaf.framework.util;

import android.content.Context;

import net.iaf.framework.e.d;

public class NetworkUtil {
	public static boolean isNetworkAvailable(Context context) {
		return d.a(context);
	}

	public static boolean checkNetwork(Context context) {
		return d.a(context);
	}

	/** The connected network is a mobile one, not Wi-Fi. */
	public static boolean isMobileNetwork(Context context) {
		return d.b(context);
	}
}
