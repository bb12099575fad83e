/*
 * Single no-argument callback that an implementer runs when notified.
 */
package com.veldato.kezhansas.listener;

public interface ActionCallback {
    void onAction();
}
