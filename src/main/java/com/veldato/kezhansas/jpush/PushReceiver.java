/*
 * Receives push broadcasts and passes each one, with its action and extras, to JPushController's
 * listeners. When the broadcast says a notification was opened, it reads a link from the JSON
 * extra and opens the home tab. Listeners are notified first, whatever the action.
 */
package com.veldato.kezhansas.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.account.JPushController;
import com.veldato.kezhansas.entityv2.CodeTextEntity;
import com.veldato.kezhansas.util.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收推送广播，把消息交给已注册的 PushListener。
 * 点开的通知带链接（附加字段 link，如 action=pagestu&index=1）时，回到首页 tab 打开学员页。
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JPushController.getInstance().notifyListeners(intent.getAction(), intent.getExtras());
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // linkOf gives null when the extra is missing or is not JSON; navigation happens only
            // when parseActionLink returns a CodeTextEntity.
            CodeTextEntity link = IntentUtil.parseActionLink(context, linkOf(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)));
            if (link != null) {
                // Global.appFlag is written before the home tab is started.
                Global.appFlag = link.code;
                IntentUtil.startHomeTabClearing(context, true);
            }
        }
    }

    private static String linkOf(String extra) {
        try {
            // optString returns an empty string rather than null when there is no link key;
            // malformed JSON is caught below and gives null.
            return extra == null ? null : new JSONObject(extra).optString("link");
        } catch (JSONException e) {
            return null;
        }
    }
}
