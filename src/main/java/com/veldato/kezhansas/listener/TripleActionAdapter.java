package com.veldato.kezhansas.listener;

/**
 * Three optional no-argument hooks, primary, secondary and tertiary, each empty by default.
 */
public abstract class TripleActionAdapter {
    public void onPrimary() {}
    public void onSecondary() {}
    public void onTertiary() {}
}
