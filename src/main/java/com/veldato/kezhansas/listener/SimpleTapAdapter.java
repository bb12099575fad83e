package com.veldato.kezhansas.listener;

/**
 * One optional no-argument tap hook, empty by default.
 */
public abstract class SimpleTapAdapter {
    public void onTap() {}
}
