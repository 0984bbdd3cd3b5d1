// Stand-in for the Baidu map SDK's SDKInitializer: remembers the application context (used to load asset icons).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
