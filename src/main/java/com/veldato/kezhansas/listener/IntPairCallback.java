package com.veldato.kezhansas.listener;

/**
 * One-method callback passing two ints, a width and a height.
 */
public interface IntPairCallback {
    void onSizeChanged(int w, int h);
}
