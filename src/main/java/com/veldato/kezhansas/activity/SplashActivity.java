/*
 * Shows the splash layout and runs startup work. After a two-second delay it opens either the home
 * tabs or the login entry screen, depending on whether the user session is logged in.
 */
package com.veldato.kezhansas.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.veldato.common.app.Global;
import com.veldato.common.log.LogUtils;
import com.veldato.common.log.StartupHelper;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.account.LocationController;
import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.util.IntentUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 初始化完成之后，跳转逻辑
 */
public class SplashActivity extends Activity {
    private final String tag = "SplashActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_layout);

        startTasks();

        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void startTasks() {
        // Through Global, initTask is posted at once and jumpTask 2000 ms later.
        Global.post(initTask);
        Global.postDelayed(jumpTask, 2000);
    }

    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            // A failure in starting location or in startup init is only logged, so the jump still
            // runs.
            try {
                LocationController.getInstance().startLocation();
                StartupHelper.init(SplashActivity.this);
            } catch (Exception e) {
                LogUtils.logError(tag,e);
            }
        }
    };

    private Runnable jumpTask = new Runnable() {
        @Override
        public void run() {
            if (UserSessionController.getInstance().isLoggedIn()) {
                IntentUtil.startHomeTab(SplashActivity.this);
            } else {
                IntentUtil.startLoginPre(SplashActivity.this);
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing jumpTask stops a destroyed splash from starting the next screen.
        Global.removeCallbacks(jumpTask);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Back is consumed, so it cannot close the splash before the jump.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}
