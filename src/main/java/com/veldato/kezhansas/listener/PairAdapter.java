package com.veldato.kezhansas.listener;

/**
 * Optional start and finish hooks, each empty by default.
 */
public abstract class PairAdapter {
    public void onStart() {}
    public void onFinish() {}
}
