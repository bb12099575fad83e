package com.veldato.kezhansas.listener;

/**
 * Four optional no-argument action hooks, each empty by default.
 */
public abstract class QuadActionAdapter {
    public void onFirst() {}
    public void onSecond() {}
    public void onThird() {}
    public void onFourth() {}
}
