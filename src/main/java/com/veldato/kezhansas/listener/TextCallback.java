package com.veldato.kezhansas.listener;

/**
 * Implementers must handle both a reset and a new input text.
 */
public interface TextCallback {
    void onReset();
    void onInput(String text);
}
