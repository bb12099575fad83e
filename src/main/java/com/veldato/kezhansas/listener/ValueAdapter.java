package com.veldato.kezhansas.listener;

/**
 * One optional hook, empty by default, receiving an untyped value.
 */
public abstract class ValueAdapter {
    public void onValue(Object value) {}
}
