package com.veldato.kezhansas.listener;

/**
 * 事件总线（EventCenter）的接收方，与 IEventListener 是同一个回调。
 */
public interface TaskListener extends IEventListener {
}
