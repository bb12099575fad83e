/*
 * Application subclass that installs MultiDex as the base context attaches, then on creation sets
 * up shared state and third-party SDKs, but only in the process whose name equals the package
 * name. The process name is found by scanning ActivityManager's running processes for the current
 * pid. Once Global.context is set and package info is loaded, one Runnable passed to Global.post
 * runs the setup in a fixed order: network type, user session and cities, HTTP pool, then X5,
 * Baidu Map, Bugly, JPush and the report SDK, with the session's uid passed to the report SDK.
 */
package com.veldato.kezhansas;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.veldato.common.app.Global;
import com.veldato.common.http.HttpEnginePool;
import com.veldato.common.log.LogUtils;
import com.veldato.common.log.PushUtils;
import com.veldato.kezhansas.account.BuglyConfig;
import com.veldato.kezhansas.account.CityListController;
import com.veldato.kezhansas.account.JPushController;
import com.veldato.kezhansas.account.ReportController;
import com.veldato.kezhansas.account.UnreadCountController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.prefs.NotifyStore;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.smtt.sdk.QbSdk;
import com.veldavia.report.ReportSdk;

import java.util.List;

public class MApp extends Application {
    private final String TAG = "MApp";
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, ahead of onCreate, so classes from secondary dex files
        // can be resolved by the time initApp reaches the SDK calls.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
    }

    /**
     * Returns null if the system gives no process list or no entry carries this pid; initApp
     * treats null the same as any process other than the main one.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
    private void initApp(){
        String processName = getProcessName(this, android.os.Process.myPid());
        LogUtils.logInfo(TAG,"processName =="+processName);
        // 只在主进程中初始化
        if(TextUtils.isEmpty(processName) || !processName.equals(getPackageName())){
            return;
        }
        // This is set before the Runnable is queued, which later passes Global.getContext() to
        // ReportSdk.init.
        Global.context = getApplicationContext();
        Global.loadPackageInfo();
        initThirdPartySdks();
    }

    private void initThirdPartySdks(){
        Global.post(new Runnable() {
            @Override
            public void run() {
                HttpEnginePool.getInstance().refreshNetType();
                // The user loaded here supplies the uid sent to ReportSdk at the end of this
                // Runnable, so this call must stay ahead of that step.
                UserSessionController.getInstance().loadUser();
                CityListController.getInstance().loadCities();
                HttpEnginePool.getInstance().startPool();

                // X5内核初始化接口
                QbSdk.preInit(MApp.this);

                //百度地图
                SDKInitializer.initialize(MApp.this.getApplicationContext());

                //腾讯bugly
                BuglyConfig.getInstance().initBeta();

                BuglyStrategy strategy = BuglyConfig.getInstance().buildStrategy(MApp.this.getApplicationContext());
                Bugly.init(MApp.this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false,strategy);

                //极光推送初始化配置
                NotifyStore notifyStore = new NotifyStore();
                // The saved voice and vibrate switches are read first and are applied through
                // PushUtils only after JPushInterface.init.
                boolean isVoice = notifyStore.isVoiceEnabled();
                boolean isVibrate = notifyStore.isVibrateEnabled();
                JPushInterface.setDebugMode(false);    // 关闭调试日志
                JPushInterface.init(MApp.this);        // 初始化 JPush
                PushUtils.setNotificationStyle(isVoice, isVibrate);
                JPushController.getInstance().initBeta();

                LogUtils.logInfo(TAG,"getRegistrationID:==="+JPushController.getInstance().getRegistrationId());
                // The result is discarded; the call only makes sure the singleton exists.
                UnreadCountController.getInstance();

                ReportSdk.init(Global.getContext(), 0x101L);
                ReportSdk.setEnvironment(2);
                String uid = UserSessionController.getInstance().getId();
                LogUtils.logInfo(TAG,"uid:" + uid);
                ReportSdk.setUid(uid);
                ReportController.getInstance().reportEvent(1000);

            }
        });
    }
}
