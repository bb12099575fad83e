/*
 * Adds two main-thread handlers to BaseActivity: uiHandler forwards messages to the subclass hook
 * handleMsg and also shows delayed toasts, while an AgencyDialogHandler shows account dialogs.
 * Between onResume and onStop the activity is recorded as the active context and its push listener
 * is registered. onStop removes all pending messages on both handlers, closes any open dialog and
 * unregisters the listener.
 */
package com.veldato.kezhansas.activity.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.account.JPushController;
import com.veldato.kezhansas.jpush.callback.PushListener;

public abstract class BaseHandlerActivity extends BaseActivity {

    private AgencyDialogHandler mBaseHandler;

    /**
     * The what code for delayed toasts. Subclasses receive these messages in handleMsg too, so
     * their own codes should avoid -1.
     */
    private int FLAG_TOAST = -1;

    /**
     * Codes read by AgencyDialogHandler's switch; package-private so that handler can use them.
     */
    static final int FLAG_DIALOG_TYPESUCC  = 0X0901;
    static final int FLAG_DIALOG_TYPENOT   = 0X0902;
    static final int FLAG_DIALOG_TYPE_SH   = 0X0903;


    static final int MSG_SHOW_LGOUNT_DIALOG = 0X0900;
    /**
     * Static field shared by all subclasses: each onResume sets it to that activity, and each
     * onStop sets it to null whichever activity it currently holds.
     */
    private static Context mActiveCx = null;


    protected void handleMsg(Message msg) { };

    protected void handlerSchoolStatus(int type) { };

    private  PushListener mListener = new PushListener() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseHandler = new AgencyDialogHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mActiveCx = this;
        super.onResume();
        LogUtils.logInfo(TAG, "onResume start");
        JPushController.getInstance().addListener(mListener);

    }

    @Override
    protected void onStop() {
        super.onStop();
        mActiveCx = null;
        LogUtils.logInfo(TAG, "onStop start");
        uiHandler.removeCallbacksAndMessages(null);
        mBaseHandler.removeCallbacksAndMessages(null);
        mBaseHandler.dismissDialog();
        JPushController.getInstance().removeListener(mListener);
    }

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving while the activity finishes are dropped, including delayed toasts.
            if ( !BaseHandlerActivity.this.isFinishing() ) {
                // dispatch msg
                handleMsg(msg);

                if (msg.what == FLAG_TOAST) {
                    if (null != msg.obj && msg.obj instanceof String) {
                        String info = (String) msg.obj;
                        showToast(info);
                    }
                }
            }
        }
    };

    protected void sendMsg(Message msg) {
        uiHandler.sendMessage(msg);
    }

    protected void sendMsgDelay(Message msg, long delay) {
        uiHandler.sendMessageDelayed(msg, delay);
    }

    protected void showToast(String info, long delay) {
        Message msg = Message.obtain();
        msg.what = FLAG_TOAST;
        msg.obj  = info;
        sendMsgDelay(msg, delay);
    }
}
