// Stand-in for com.tencent.bugly.Bugly (crashreport_upgrade 1.5.23). The real init starts upload
// threads that talk to the vendor's servers; this one keeps its arguments and starts nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static Context applicationContext;
    public static String appId;
    public static boolean isDebug;
    public static BuglyStrategy strategy;

    public static synchronized void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        Bugly.applicationContext = context.getApplicationContext();
        Bugly.appId = appId;
        Bugly.isDebug = isDebug;
        Bugly.strategy = strategy;
    }
}
