package com.veldato.kezhansas.listener;

/**
 * 事件总线的接收方：type 是注册时的事件号，obj 是事件数据。
 */
public interface IEventListener {
    void onEvent(int type, Object obj);
}
