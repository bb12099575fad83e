/*
 * Base activity that records the screen size on creation and gives subclasses one managed loading
 * dialog and one managed custom-layout toast. Each show call first cancels the previous dialog or
 * toast held in its field, so at most one of each is live per activity. The loading dialog is also
 * dismissed in onDestroy.
 */
package com.veldato.kezhansas.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldato.common.log.DeviceUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.activity.dialog.LoadingDialog;

public class BaseActivity extends FragmentActivity {
    /**
     * Current loading dialog or null; every show path replaces it and hideLoadingDialog clears it.
     */
    private LoadingDialog mDialogLoading;
    private Toast mToast;

    protected int mScreenHeight;
    protected int mScreenWidth;

    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name.
     */
    protected final String TAG = getClass().getSimpleName();


    protected void hideLoadingDialog() {
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
            mDialogLoading = null;
        }
    }


    protected void hideToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 屏幕大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still showing so it does not outlive the activity's window.
        hideLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reuses an open loading dialog by only changing its tips; otherwise showLoadingDialog creates
     * one as cancelable. In either case the two lines after override that with canKillByBack.
     */
    protected void setLoadingDialog(String content, boolean canKillByBack) {
        if (null == mDialogLoading) {
            showLoadingDialog(content);
        } else {
            mDialogLoading.setTips(content);
        }

        mDialogLoading.setCancelable(canKillByBack);
        mDialogLoading.setCanceledOnTouchOutside(canKillByBack);
    }

    protected void showLoadingDialog(String content) {
        showLoadingDialog(content, true);
    }

    protected void showLoadingDialog(String content, boolean canKillByBack) {
        hideLoadingDialog();
        mDialogLoading = new LoadingDialog(this, R.style.MyDialogBg);
        mDialogLoading.show();
        mDialogLoading.setTips(content);
        mDialogLoading.setCancelable(canKillByBack);
        mDialogLoading.setCanceledOnTouchOutside(canKillByBack);
    }

    protected void showToast(String info) {
        hideToast();
        showToast(info, false);
    }

    protected void showToast(String info, boolean isCenterShow) {
        showToast(info, isCenterShow, true);
    }

    /**
     * Synchronized on this activity so concurrent callers cannot interleave cancel and create on
     * mToast. The first line clears the field, so a failed constructor leaves it null and the
     * method returns without showing anything.
     */
    protected synchronized void showToast(String info, boolean isCenterShow, boolean showLong) {
        hideToast();

        try {
            mToast = new Toast(this);
        } catch (Exception e) {
            LogUtils.logError(TAG, e);
        }

        if (null == mToast) {
            return;
        }

        LayoutInflater inflater = getLayoutInflater();
        View toastView = inflater.inflate(R.layout.my_toast, null);
        TextView textView = (TextView) toastView.findViewById(R.id.text);
        textView.setText(info);

        mToast.setView(toastView);
        if (showLong) {
            mToast.setDuration(Toast.LENGTH_LONG);
        } else {
            mToast.setDuration(Toast.LENGTH_SHORT);
        }

        if (isCenterShow) {
            // Offsets use DeviceUtil.screenHeight, not mScreenHeight: for a height of 1920, a
            // centred toast is moved 192 px up and a bottom toast sits 480 px above the bottom
            // edge.
            mToast.setGravity(Gravity.CENTER, 0, -DeviceUtil.screenHeight / 10);
        } else {
            mToast.setGravity(Gravity.BOTTOM, 0, DeviceUtil.screenHeight / 4);
        }
        mToast.show();
    }
}
