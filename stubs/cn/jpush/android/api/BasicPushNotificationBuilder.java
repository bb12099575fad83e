// Stand-in for cn.jpush.android.api.BasicPushNotificationBuilder (JPush client SDK): holds the
// notification defaults the app chooses.
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationDefaults = Notification.DEFAULT_ALL;

    public BasicPushNotificationBuilder(Context context) {
    }
}
