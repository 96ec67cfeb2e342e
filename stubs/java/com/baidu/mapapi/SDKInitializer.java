// Stands in for the Baidu map SDK's SDKInitializer: keeps the application context for the map stand-ins.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The context given to initialize, used by the geocoder stand-in. */
    public static Context getContext() {
        return context;
    }
}
