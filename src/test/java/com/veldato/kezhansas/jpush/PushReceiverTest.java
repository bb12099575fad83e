package com.veldato.kezhansas.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.account.JPushController;
import com.veldato.kezhansas.jpush.callback.PushListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /** 推送广播经清单里的接收器交给已注册的 PushListener；注销后不再收到 */
    @Test
    public void broadcastReachesRegisteredListenersOnly() {
        Global.context = RuntimeEnvironment.getApplication();
        final List<String> got = new ArrayList<String>();
        PushListener listener = new PushListener() {
            @Override
            public void onPushMessage(String action, Bundle extras) {
                got.add(action + ":" + extras.getString("cn.jpush.android.MESSAGE"));
            }
        };
        JPushController.getInstance().addListener(listener);

        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", "新订单");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        JPushController.getInstance().removeListener(listener);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[cn.jpush.android.intent.MESSAGE_RECEIVED:新订单]", got.toString());
    }
}
