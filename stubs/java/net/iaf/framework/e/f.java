// Stand-in for the app framework's preferences helper (net.iaf.framework), written for this app.
package net.iaf.framework.e;

import android.content.Context;
import android.content.SharedPreferences;

/** One preferences file, fetched again on every access and written with commit(). */
public class f {
	private final Context context;
	private final String name;
	private final int mode;

	public f(Context context, String name, int mode) {
		this.context = context;
		this.name = name;
		this.mode = mode;
	}

	public SharedPreferences a() {
		return context.getSharedPreferences(name, mode);
	}

	public String a(String key, String defValue) {
		return a().getString(key, defValue);
	}

	public boolean a(String key, boolean defValue) {
		return a().getBoolean(key, defValue);
	}

	public int a(String key, int defValue) {
		return a().getInt(key, defValue);
	}

	public long a(String key, long defValue) {
		return a().getLong(key, defValue);
	}

	public void b(String key, String value) {
		a().edit().putString(key, value).commit();
	}

	public void b(String key, boolean value) {
		a().edit().putBoolean(key, value).commit();
	}

	public void b(String key, int value) {
		a().edit().putInt(key, value).commit();
	}

	public void b(String key, long value) {
		a().edit().putLong(key, value).commit();
	}
}
