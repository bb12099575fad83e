package com.veldato.kezhansas.listener;

/**
 * Optional hooks, empty by default, for cleared text or changed text.
 */
public abstract class TextOrEmptyAdapter {
    public void onClear() {}
    public void onTextChanged(String text) {}
}
