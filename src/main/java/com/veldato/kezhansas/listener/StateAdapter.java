package com.veldato.kezhansas.listener;

/**
 * Optional show and hide hooks, each empty by default.
 */
public abstract class StateAdapter {
    public void onShow(){}
    public void onHide(){}
}
