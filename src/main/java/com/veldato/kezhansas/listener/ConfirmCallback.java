package com.veldato.kezhansas.listener;

/**
 * Single no-argument callback fired to report a confirmation.
 */
public interface ConfirmCallback {
    void onConfirm();
}
