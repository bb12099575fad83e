/*
 * Shared app-wide state and threading helpers, all static. Loading the class starts one background
 * HandlerThread and binds one handler to it and one to the main looper. As a result, post and
 * postDelayed run work in order on that single thread, while postMain and postMainDelayed run it
 * on the UI thread. The context field must be set before loadPackageInfo, showToast, getUaInfo or
 * DatabaseHelper.getInstance are called. loadPackageInfo fills the version fields and may replace
 * BuildInfo.buildCode, which getUaInfo then joins with device details into one cached string.
 */
package com.veldato.common.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldato.common.log.DeviceUtil;
import com.veldato.common.log.LogUtils;

public class Global {
    private static HandlerThread workThread = new HandlerThread("Global");
    private static Looper looper;
    private static Handler workHandler;
    private static Handler mainHandler;//主线程handler

    public static Context context;
    public static String appName = "";
    public static int appFlag = -1;

    public static int versionCode;
    public static String versionName;

    private static Toast toast;

    static {
        // The thread must be started before getLooper, because HandlerThread.getLooper returns
        // null for a thread that is not alive and otherwise blocks until its looper is ready.
        workThread.start();
        looper = workThread.getLooper();
        workHandler = new Handler(looper);
        mainHandler = new Handler(Looper.getMainLooper());
        appName = "\u597d\u8bfe\u591a";
    }

    /**
     * Reads the version code and name from the package, then the channel from application
     * meta-data. Each lookup catches its own NameNotFoundException, so a failure in one does not
     * skip the other.
     */
    public static void loadPackageInfo() {
        String pkgName = getContext().getPackageName();
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            if (null != pi) {
                int code = pi.versionCode;
                String name = pi.versionName;
                versionCode = code;
                versionName = name;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logError("Global", e);
        }
        // meta data.
        Context context = getContext();
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo && null != appInfo.metaData) {
                Bundle metaData = appInfo.metaData;
                // umeng
                String umengChannel = metaData.getString("UMENG_CHANNEL");
                // An absent or empty channel entry keeps the current buildCode.
                if (!TextUtils.isEmpty(umengChannel)) {
                    BuildInfo.buildCode = umengChannel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logError("Global", e);
        }
    }

    public static final void post(Runnable r) {
        workHandler.post(r);
    }

    public static final void postDelayed(Runnable r, long delay) {
        workHandler.postDelayed(r, delay);
    }

    /**
     * Cancelling the previous toast makes a new call replace the visible message rather than queue
     * behind it.
     */
    public static final void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static Looper getLooper() {
        return looper;
    }

    /**
     * The runnable is removed from both queues because it may have been posted to either one. A
     * null argument does nothing.
     */
    public static final void removeCallbacks(Runnable r) {
        if (r != null) {
            workHandler.removeCallbacks(r);
            mainHandler.removeCallbacks(r);
        }
    }

    public static final void postMainDelayed(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    public static final Context getContext() {
        return Global.context;
    }

    public static final void postMain(Runnable r) {
        mainHandler.post(r);
    }

    public static final String getBlankString() {
        return "";
    }

    /**
     * Drops pending work and stops the looper. The thread is never restarted, so runnables posted
     * through post or postDelayed afterwards are not run.
     */
    public static void quitThread() {
        workHandler.removeCallbacksAndMessages(null);
        workThread.quit();
    }

    // 渠道、版本号与设备信息，以 "||" 分隔
    private static String uaInfo;

    /**
     * The string is built lazily and rebuilt while versionCode is still 0 or less, so a call made
     * before loadPackageInfo does not cache a string without the version. Example: channel 6000c
     * and versionCode 12 give "6000c||12||..." with ten fields in all.
     */
    public static final String getUaInfo() {
        //获取uainfo
        if (TextUtils.isEmpty(uaInfo) || versionCode <= 0) {//为空或版本号未取到时重新获取信息
            String channel = BuildInfo.buildCode;
            int code = versionCode;
            String androidId = DeviceUtil.getBuildId();
            int sdkVersion = DeviceUtil.getSdkVersion();
            String resolution = "w=" + DeviceUtil.screenWidth + ";" + "h=" + DeviceUtil.screenHeight;

            String deviceId = DeviceUtil.getDeviceId();
            String mac = DeviceUtil.getMacAddress();
            String Model = DeviceUtil.getModel();
            String Manufacturer = DeviceUtil.getManufacturer();
            String version = DeviceUtil.getReleaseVersion();
            uaInfo =
                    channel + "||" + code + "||" + androidId + "||" + sdkVersion + "||" + resolution + "||" + deviceId + "||" +
                            mac + "||" + Model + "||" + Manufacturer + "||" + version;
        }
        if (LogUtils.isInfoEnabled()) {
            LogUtils.logInfo("Global", "[getKZUAInfo] " + uaInfo);
        }
        return uaInfo;
    }
}
