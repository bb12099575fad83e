/*
 * Sends JPush intents as app broadcasts so the receiver declared in the manifest handles them,
 * then checks what reaches the app. One test covers listener registration on the JPushController
 * singleton. The other logs in and checks that only an opened notification carrying a link starts
 * an activity, which then switches tabs after a delay.
 */
package com.veldato.kezhansas.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.AppLauncher;
import com.veldato.kezhansas.Backend;
import com.veldato.kezhansas.account.JPushController;
import com.veldato.kezhansas.jpush.callback.PushListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    @Rule
    public final Backend backend = new Backend();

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
        // Registration goes through the shared controller singleton. The removeListener call below
        // is what the second broadcast checks.
        JPushController.getInstance().addListener(listener);

        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", "新订单");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper runs the receiver before the listener is removed.
        shadowOf(Looper.getMainLooper()).idle();

        JPushController.getInstance().removeListener(listener);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        // There is only one entry, because the broadcast sent after removal reached no listener.
        assertEquals("[cn.jpush.android.intent.MESSAGE_RECEIVED:新订单]", got.toString());
    }

    /** 点开带链接 action=pagestu&index=1 的通知：回到首页 tab 并切到学员页；不带链接的消息和通知不打开任何页面 */
    @Test
    public void openedNotificationWithALinkOpensTheStudentsTab() throws Exception {
        AppLauncher.login("13800000001", "123456");
        AppLauncher.latestStartedActivity();
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "新订单");
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        // The extra "{}" parses as JSON but has no link field.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        AppLauncher.settle(100);
        // Neither the plain message nor the link-less notification started anything, so the next
        // started activity is still null.
        assertNull(AppLauncher.nextStartedActivity());

        // putExtra replaces the extra under the same key, so the same intent now carries the link.
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"link\":\"action=pagestu&index=1\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        AppLauncher.settle(100);
        TabActivity tabs = (TabActivity) AppLauncher.start(AppLauncher.nextStartedActivity());
        // Right after start the first tab is shown. The switch to tab 1, the index given in the
        // link, happens only after a longer settle.
        assertEquals(0, tabs.getTabHost().getCurrentTab());
        AppLauncher.settle(1000);
        assertEquals(1, tabs.getTabHost().getCurrentTab());
    }
}
