package com.veldato.kezhansas.listener;

/**
 * Single no-argument callback signalling a selection.
 */
public interface SelectCallback {
    void onSelected();
}
