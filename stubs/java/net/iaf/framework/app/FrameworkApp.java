// Stand-in for the app framework's application accessors (net.iaf.framework), written for this app.
package net.iaf.framework.app;

import android.content.Context;

import net.iaf.framework.a.b;

/** Static access to the running application (the one application class is a.b). */
public class FrameworkApp {
	public static Context getContext() {
		return b.getInstance();
	}
}
