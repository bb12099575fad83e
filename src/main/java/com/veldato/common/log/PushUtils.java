/*
 * Controls push notifications through JPushInterface using the application context from Global. It
 * resumes or stops delivery and sets the default notification builder's alert defaults.
 */
package com.veldato.common.log;

import android.app.Notification;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.veldato.common.app.Global;

public class PushUtils {

	public static void resumePush(){
		JPushInterface.resumePush(Global.getContext());
	}

	public static void setNotificationStyle(boolean sound,boolean vibrate){

		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(Global.context);
		// Both flags on gives sound and vibration, one flag gives only that effect, and neither
		// gives only the notification light.
		if(sound && vibrate)
			builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		else if(sound || vibrate){
			if(sound)
				builder.notificationDefaults = Notification.DEFAULT_SOUND;
			if(vibrate)
				builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
		}else
			builder.notificationDefaults = Notification.DEFAULT_LIGHTS;

		JPushInterface.setDefaultPushNotificationBuilder(builder);
	}

	public static void stopPush(){
		JPushInterface.stopPush(Global.getContext());
	}
}
