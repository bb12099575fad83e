/*
 * Tab-host base activity with a main-thread handler, an HTTP result callback and a custom-layout
 * toast. Messages posted through sendMsgDelay or getHandler reach handleMsg, and HTTP results
 * reach the abstract onHttpResult, both only while the activity is not finishing. onDestroy drops
 * every pending message.
 */
package com.veldato.kezhansas.activity.base;

import android.app.TabActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.http.callback.ResultCallback;

public abstract class BaseTabActivity extends TabActivity {
    private Toast toast;

    protected final String className = getClass().getSimpleName();


    /**
     * Called on each HTTP result passed to getHttpCallback's callback, with the five values
     * forwarded unchanged.
     */
    protected abstract void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage);

    protected void hideToast() {
        if (null != toast) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Removes only pending messages with this what code from the handler used by sendMsgDelay.
     */
    protected void removeMessages(int whatId) {
        handler.removeMessages(whatId);

    }

    protected void handleMsg(Message msg) {};

    protected void sendMsgDelay(Message msg, long delay) {
        handler.sendMessageDelayed(msg, delay);
    }

    protected void showToast(String info) {
        hideToast();
        showToast(info, false);
    }

    protected void showToast(String info, boolean isCenterShow) {
        showToastWithGravity(info, isCenterShow, true);
    }

    /**
     * Builds the same my_toast layout and offsets as BaseActivity: a screen height of 1920 puts a
     * centred toast 192 px up and a bottom toast 480 px above the edge.
     */
    protected void showToastWithGravity(String info, boolean isCenterShow, boolean showLong) {
        hideToast();

        toast = new Toast(this);
        LayoutInflater inflater = getLayoutInflater();

        View toastView = inflater.inflate(R.layout.my_toast, null);
        TextView textView = (TextView) toastView.findViewById(R.id.text);
        textView.setText(info);

        toast.setView(toastView);
        if (showLong) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        if (isCenterShow) {
            toast.setGravity(Gravity.CENTER, 0, -DeviceUtil.screenHeight / 10);
        } else {
            toast.setGravity(Gravity.BOTTOM, 0, DeviceUtil.screenHeight / 4);
        }
        toast.show();
    }

    /**
     * A single instance per activity, so every request sent with getHttpCallback reports here;
     * results arriving after finish() are dropped.
     */
    private ResultCallback<Object> httpCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            if (!BaseTabActivity.this.isFinishing()) {
                onHttpResult(result, success, resultCode, requestId, stage);
            }
        }
    };

    protected ResultCallback<Object> getHttpCallback() {
        return httpCallback;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (BaseTabActivity.this.isFinishing()) {
                return;
            }
            // dispatch msg
            handleMsg(msg);
        }
    };

    /**
     * Exposes the handler so other code can post messages that end up in handleMsg.
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages and callbacks so delayed messages are not handled after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
