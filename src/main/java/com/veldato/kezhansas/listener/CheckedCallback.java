/*
 * One-method callback passing the checked state as a boolean.
 */
package com.veldato.kezhansas.listener;

public interface CheckedCallback {
    void onChecked(boolean isChecked);
}
