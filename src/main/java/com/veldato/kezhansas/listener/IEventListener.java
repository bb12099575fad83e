package com.veldato.kezhansas.listener;

/**
 * 事件回调，type 为注册时的事件码
 */
public interface IEventListener {
    void onEvent(int type, Object obj);
}
