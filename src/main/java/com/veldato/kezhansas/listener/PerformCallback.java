package com.veldato.kezhansas.listener;

/**
 * Single no-argument callback telling the implementer to perform its action.
 */
public interface PerformCallback {
    void onPerform();
}
