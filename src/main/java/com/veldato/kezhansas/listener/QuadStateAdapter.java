package com.veldato.kezhansas.listener;

/**
 * Optional open, close, pause and resume hooks, each empty by default.
 */
public abstract class QuadStateAdapter {
    public void onOpen() {}
    public void onClose() {}
    public void onPause() {}
    public void onResume() {}
}
