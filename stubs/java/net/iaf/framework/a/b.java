// Stand-in for the app framework's application base (net.iaf.framework), written for this app.
package net.iaf.framework.a;

import android.app.Application;
import android.content.Context;

import net.iaf.framework.db.BaseDbHelper;
import net.iaf.framework.util.AppUtil;

/**
 * Holds the live application; every static context accessor of the framework reads it.
 * Set again by each instance's onCreate, before the subclass's own onCreate code runs.
 */
public class b extends Application {
	private static b instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		BaseDbHelper.CONTEXT = this;
		BaseDbHelper.DB_VERSION = AppUtil.getVersionCode();
	}

	public static Context a() {
		return instance;
	}

	public static Context b() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static b getInstance() {
		return instance;
	}
}
