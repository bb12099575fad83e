package com.veldato.kezhansas.listener;

/**
 * One-method callback receiving the selected index as an int.
 */
public interface IndexCallback {
    void onIndexSelected(int index);
}
