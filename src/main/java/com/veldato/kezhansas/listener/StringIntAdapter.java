package com.veldato.kezhansas.listener;

/**
 * Optional hook, empty by default, receiving an index, a string and an int.
 */
public abstract class StringIntAdapter {
    public void onItemChanged(int index, String value, int a) {}
}
