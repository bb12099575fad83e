package com.veldato.kezhansas.jpush.callback;

import android.os.Bundle;

/**
 * 推送到达时的回调，通过 JPushController.addListener 注册。默认什么都不做。
 */
public interface PushListener {

    /**
     * @param action 推送广播的 action（自定义消息、通知到达、通知被点开）
     * @param extras 推送附带的数据
     */
    default void onPushMessage(String action, Bundle extras) {
    }
}
