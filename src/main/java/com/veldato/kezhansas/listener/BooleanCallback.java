/*
 * One-method callback that delivers a single boolean result.
 */
package com.veldato.kezhansas.listener;

public interface BooleanCallback {
    public void onResult(boolean ret);
}
