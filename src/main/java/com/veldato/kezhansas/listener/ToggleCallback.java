package com.veldato.kezhansas.listener;

/**
 * Implementers must handle both the on and off states.
 */
public interface ToggleCallback {
    void onOn();
    void onOff();
}
