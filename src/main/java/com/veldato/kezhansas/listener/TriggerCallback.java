package com.veldato.kezhansas.listener;

/**
 * Single no-argument callback fired as a trigger.
 */
public interface TriggerCallback {
    void onTrigger();
}
