package com.veldato.kezhansas.listener;

/**
 * One-method callback receiving a new count as an int.
 */
public interface CountCallback {
    void onCountChanged(int count);
}
