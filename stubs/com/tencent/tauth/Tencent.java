// Stand-in for com.tencent.tauth.Tencent (QQ open SDK). shareToQQ hands the share bundle to the QQ
// app in an explicit Intent and reports to the listener whether QQ could take it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final Map<String, Tencent> instances = new HashMap<>();

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = instances.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            instances.put(appId, tencent);
        }
        return tencent;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appid", appId);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(-6, "QQ not installed", e.getMessage()));
            }
            return;
        }
        // Here onComplete fires as soon as the intent starts, with the request params echoed back,
        // while the QQ SDK reports the outcome later, once the activity result is handed to
        // Tencent.onActivityResultData.
        if (listener != null) {
            JSONObject response = new JSONObject();
            try {
                for (String key : params.keySet()) {
                    response.put(key, String.valueOf(params.get(key)));
                }
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad share params", e.getMessage()));
                return;
            }
            listener.onComplete(response);
        }
    }
}
