/*
 * One-method callback passing a boolean enabled state to the implementer.
 */
package com.veldato.kezhansas.listener;

public interface BoolCallback {
    void onEnabled(boolean isEnabled);
}
