// Stand-in for the app framework's network state checks (net.iaf.framework), written for this app.
package net.iaf.framework.util;

import android.content.Context;

import net.iaf.framework.e.d;

public class NetworkUtils {
	public static boolean isNetworkAvailable(Context context) {
		return d.a(context);
	}
}
