package com.veldato.kezhansas.jpush.callback;

/**
 * 推送监听：JPushController 只登记/移除，不回调任何方法
 */
public interface PushListener {
}
