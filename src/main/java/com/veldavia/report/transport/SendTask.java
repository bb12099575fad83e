/*
 * Runnable that posts one event payload and stat through ReportUtils and reports the outcome to
 * the callback on the worker thread.
 */
package com.veldavia.report.transport;

import android.util.Log;

import com.veldavia.report.callback.ReportCallback;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

final class SendTask implements Runnable {
    private final String event;
    private final String stat;
    private final ReportCallback callback;

    SendTask(String event, String stat, ReportCallback callback) {
        this.event = event;
        this.stat = stat;
        this.callback = callback;
    }

    @Override
    public final void run() {
        flush();
    }

    private void flush() {
        HttpEntity httpEntity = ReportUtils.buildFormEntity(event, stat);
        byte[] bytes = ReportUtils.doPost(httpEntity);

        // Results longer than two bytes are parsed as UTF-8 JSON; code 10000 calls onSuccess, any
        // other code calls onError with it, a missing code gives 0, and unparsable text gives
        // -102. A one-byte result is a code from doPost or readResponse passed to onError; empty
        // or two-byte results call neither.
        if(bytes != null && bytes.length > 2) {

            try {
                // json解析
                String jsonStr = new String(bytes, "UTF-8");

                JSONObject jsonObj = new JSONObject(jsonStr);
                Log.d("HttpUtils", "[send] jsonObj\uff1a" + jsonObj.toString() );

                int errCode = jsonObj.optInt("code");
                if(errCode == 10000) {
                    callback.onSuccess();
                } else {
                    callback.onError(errCode);
                }
            } catch(UnsupportedEncodingException | JSONException ex) {
                callback.onError(-102);
            }
        } else {
            if(bytes != null && bytes.length == 1) {
                byte errCode = bytes[0];
                callback.onError(errCode);
            }
        }
    }
}
