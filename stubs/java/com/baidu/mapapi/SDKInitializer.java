// Stands in for the Baidu map SDK's SDKInitializer: the stand-ins need no set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context ctx) {
    }
}
