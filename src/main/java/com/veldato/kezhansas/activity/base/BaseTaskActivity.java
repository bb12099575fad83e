/*
 * Adds an HTTP callback to BaseHandlerActivity that forwards each result to the abstract
 * onHttpResult unless the activity is finishing.
 */
package com.veldato.kezhansas.activity.base;

import android.os.Bundle;
import android.os.Message;

import com.veldato.kezhansas.http.callback.ResultCallback;

public abstract class BaseTaskActivity extends BaseHandlerActivity {

    protected abstract void onHttpResult(Object result, boolean success, int resultCode, int requestId, int stage);

    /**
     * One callback per activity, so a subclass tells its own requests apart by requestId in
     * onHttpResult.
     */
    private ResultCallback<Object> httpCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            if (! BaseTaskActivity.this.isFinishing()) {
                onHttpResult(result, success, resultCode, requestId, stage);
            }
        }
    };

    protected ResultCallback<Object> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Keeps the base no-op dispatch; subclasses override it again to handle their own messages.
     */
    @Override
    protected void handleMsg(Message msg) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
