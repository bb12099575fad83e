// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics). Nothing is sent or stored;
// with debug mode on, each call is written to the log, as the SDK's debug log does.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static boolean debugMode;
    private static boolean activityDurationTrack = true;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onPageStart(String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        log("onPageEnd " + pageName);
    }

    public static void onResume(Context context) {
        if (activityDurationTrack) {
            log("onResume " + context.getClass().getName());
        }
    }

    public static void onPause(Context context) {
        if (activityDurationTrack) {
            log("onPause " + context.getClass().getName());
        }
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }
}
