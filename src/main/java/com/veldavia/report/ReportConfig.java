/*
 * Process-wide mutable settings: the context for the database helper, the uid stamped on saved
 * events, the target environment and the Referer header.
 */
package com.veldavia.report;

import android.content.Context;

public class ReportConfig {
    public static Context context = null;
    public static String uid = "";

    public final static int ENV_ONLINE = 1;
    public final static int ENV_DEV = 2;
    public final static int ENV_TEST = 3;

    public static int environment = ENV_ONLINE;

    public static String referer;
}
