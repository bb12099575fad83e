// Stand-in for com.tencent.bugly.beta.Beta (crashreport_upgrade 1.5.23): the upgrade settings the
// app writes, with the real field types; no upgrade check is ever run.
package com.tencent.bugly.beta;

import java.io.File;

public class Beta {

    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static long upgradeCheckPeriod = 0L;
    public static long initDelay = 3000L;
    public static int largeIconId = 0;
    public static int smallIconId = 0;
    public static int defaultBannerId = 0;
    public static File storageDir;
    public static boolean showInterruptedStrategy = true;
}
