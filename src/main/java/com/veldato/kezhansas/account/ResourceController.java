/*
 * Shuts the app down: cleanAndRestart first calls Global.quitThread, then schedules the current
 * process to be killed 500 ms later. Each step has its own try block, so a failure in the first
 * still lets the second run.
 */
package com.veldato.kezhansas.account;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;

import java.util.List;

/**
 * 资源管理器
 */
public class ResourceController {

    private static ResourceController instance = null;

    public static ResourceController getInstance() {
        if (instance == null) {
            instance = new ResourceController();
        }
        return instance;
    }

    private ResourceController() {
    }

    private final String tag = "ResourceController";

    private void clearCache() {
        Global.quitThread();
    }

    /**
     * 延时结束当前进程
     */
    private void restartApp() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; otherwise the constructor throws and cleanAndRestart only logs it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) Global.context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                }
                // System.exit is reached only if killProcess on the process's own pid returns.
                android.os.Process.killProcess(android.os.Process.myPid());
                try {
                    System.exit(0);
                } catch (Exception e) {
                    LogUtils.logError(tag,e);
                }
                return;
            }
        }, 500);
    }

    public void cleanAndRestart() {
        try {
            clearCache();
        } catch (Exception e) {
            LogUtils.logError(tag, e);
        }
        try {
            restartApp();
        } catch (Exception e) {
            LogUtils.logError(tag, "", e);
        }
    }

}
