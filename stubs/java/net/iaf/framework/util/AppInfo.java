// Stand-in for the app framework's app info helpers (net.iaf.framework), written for this app.
package net.iaf.framework.util;

import android.provider.Settings;

import net.iaf.framework.a.b;

public class AppInfo {
	/** The device's ANDROID_ID. */
	public static String getDeviceId() {
		return Settings.Secure.getString(b.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The versionName of the running application. */
	public static String getVersionName() {
		return AppUtil.packageInfo().versionName;
	}
}
