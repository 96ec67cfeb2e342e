// Stand-in for ShareSDK, written for this app: no share platform is reached from here.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
	public static void initSDK(Context context) {
		Log.d("ShareSDK", "init");
	}
}
