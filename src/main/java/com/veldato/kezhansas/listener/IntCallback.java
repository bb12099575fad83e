package com.veldato.kezhansas.listener;

/**
 * One-method callback delivering a single int value.
 */
public interface IntCallback {
    void onIntValue(int value);
}
