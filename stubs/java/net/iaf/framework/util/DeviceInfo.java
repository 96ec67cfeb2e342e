// Stand-in for the app framework's device info helpers (net.iaf.framework), written for this app.
package net.iaf.framework.util;

public class DeviceInfo {
	/** The device's ANDROID_ID, the same id AppInfo gives. */
	public static String getDeviceId() {
		return AppInfo.getDeviceId();
	}
}
