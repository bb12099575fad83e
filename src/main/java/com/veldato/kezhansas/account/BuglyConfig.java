/*
 * Holds Bugly setup for the app: buildStrategy returns a crash-report strategy tagged with a
 * channel read from manifest meta-data, and initBeta sets the static options of the Beta upgrade
 * module.
 */
package com.veldato.kezhansas.account;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.veldato.kezhansas.R;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;

/**
 * Bugly 配置
 */
public class BuglyConfig {

    private static BuglyConfig instance = null;

    public static synchronized BuglyConfig getInstance() {
        if (instance == null) {
            instance = new BuglyConfig();
        }
        return instance;
    }

    private BuglyConfig() {
    }

    /**
     * 创建 bugly 配置
     *
     * @param context 上下文
     * @return 配置对象
     */
    public BuglyStrategy buildStrategy(Context context) {
        // The strategy is returned even when the channel cannot be read, so callers always get a
        // non-null object with default settings.
        BuglyStrategy strategy = new BuglyStrategy();
        // 从清单文件中读取渠道
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // Any link in this chain may be absent, so the channel is set only when the meta-data
            // bundle is reachable; a missing BUGLY_APP_CHANNEL key makes getString return null.
            if (info != null && info.applicationInfo != null && info.applicationInfo.metaData != null) {
                strategy.setAppChannel(info.applicationInfo.metaData.getString("BUGLY_APP_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return strategy;
    }

    /**
     * Assigns process-wide static fields on Beta, so a second call just writes the same values
     * again; the check period works out to 1 * 60 * 1000 = 60000 ms, one minute, and the init
     * delay is 1000 ms.
     */
    public void initBeta() {
        // 设置是否自动初始化
        Beta.autoInit = true;
        // 设置是否自动检查版本更新
        Beta.autoCheckUpgrade = false;
        // 设置版本检查策略
        Beta.upgradeCheckPeriod = 1 * 60 * 1000;
        // 设置初始化延时
        Beta.initDelay = 1000;
        // 设置大图标
        Beta.largeIconId = R.drawable.icon;
        // 设置小图标
        Beta.smallIconId = R.drawable.icon;
        // 设置更新等升级对话框的 banner 样式
        Beta.defaultBannerId = R.drawable.icon;
        // 设置更新包存储路径
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // 开启升级对话框样式
        Beta.showInterruptedStrategy = true;
    }
}
