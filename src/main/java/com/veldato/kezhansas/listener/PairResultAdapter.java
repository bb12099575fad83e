package com.veldato.kezhansas.listener;

/**
 * Optional hook, empty by default, delivering two untyped results together.
 */
public abstract class PairResultAdapter {
    public void onPairResult(Object result1, Object result2) {}
}
