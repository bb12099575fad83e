package com.veldato.kezhansas.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldato.kezhansas.account.JPushController;

/**
 * 接收推送广播，把消息交给已注册的 PushListener。
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JPushController.getInstance().notifyListeners(intent.getAction(), intent.getExtras());
    }
}
