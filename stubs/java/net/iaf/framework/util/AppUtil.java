// Stand-in for the app framework's app info helpers (net.iaf.framework), written for this app.
package net.iaf.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.iaf.framework.a.b;

public class AppUtil {
	/** The versionCode of the running application. */
	public static int getVersionCode() {
		return packageInfo().versionCode;
	}

	static PackageInfo packageInfo() {
		Context context = b.getInstance();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
