/*
 * Optional hook, empty by default, receiving a toggled boolean value.
 */
package com.veldato.kezhansas.listener;

public abstract class BoolAdapter {
    public void onToggled(boolean value) {}
}
