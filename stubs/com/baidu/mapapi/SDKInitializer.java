// Stand-in for com.baidu.mapapi.SDKInitializer (Baidu map SDK). There is no map engine to load;
// initialize keeps the application context, as the SDK does.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
