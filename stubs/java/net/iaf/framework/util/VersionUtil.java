// Stand-in for the app framework's app info helpers (net.iaf.framework), written for this app.
package net.iaf.framework.util;

public class VersionUtil {
	/** The versionName of the running application. */
	public static String getVersionName() {
		return AppInfo.getVersionName();
	}
}
