package com.veldato.kezhansas.listener;

/**
 * Single no-argument callback that signals completion.
 */
public interface DoneCallback {
    void onDone();
}
