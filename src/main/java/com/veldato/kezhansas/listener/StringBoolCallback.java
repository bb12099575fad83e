package com.veldato.kezhansas.listener;

/**
 * One-method callback passing a text together with its checked state.
 */
public interface StringBoolCallback {
    void onStringToggled(String text, boolean isChecked);
}
