/*
 * One-method callback delivering a boolean result to the implementer.
 */
package com.veldato.kezhansas.listener;

public interface BoolResultCallback {
    void onResult(boolean value);
}
