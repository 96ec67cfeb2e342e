// Stand-in for the app framework's device info helpers (net.iaf.framework), written for this app.
package net.iaf.framework.device;

import net.iaf.framework.a.b;

/** The screen metrics of the device. */
public class DeviceInfo {
	public float density;

	private DeviceInfo() {
		density = b.getInstance().getResources().getDisplayMetrics().density;
	}

	public static DeviceInfo getInstance() {
		return new DeviceInfo();
	}
}
