/*
 * Creates a launcher shortcut the first time it runs. It broadcasts the launcher's
 * install-shortcut action with the app label, the icon and an intent that reopens the given
 * activity. It then clears the first-run flag in ShortcutPrefs, so later calls return at once.
 */
package com.veldato.common.log;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.veldato.common.storage.ShortcutPrefs;

/**
 * 启动页的一次性初始化
 */
public class StartupHelper {

    /**
     * 首次启动时在桌面创建指向启动页的快捷方式，并记下标记，之后的启动不再创建。
     */
    public static void init(Activity activity) {
        if (!ShortcutPrefs.isFirstFlag(activity)) {
            return;
        }
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The main/launcher intent targets the calling activity's own class.
        launchIntent.setClass(activity, activity.getClass());

        ApplicationInfo appInfo = activity.getApplicationInfo();
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appInfo.loadLabel(activity.getPackageManager()).toString());
        // The icon is added only when the application declares one; resource id 0 means none.
        if (appInfo.icon != 0) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(activity, appInfo.icon));
        }
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        // 不重复创建
        shortcut.putExtra("duplicate", false);
        activity.sendBroadcast(shortcut);

        // The flag is cleared right after sending, whether or not the launcher created the
        // shortcut, since a broadcast returns no result.
        ShortcutPrefs.setFirstFlag(activity, false);
    }
}
