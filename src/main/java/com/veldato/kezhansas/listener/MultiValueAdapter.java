package com.veldato.kezhansas.listener;

/**
 * Optional hooks, empty by default, for a string value, an int range, or three ints.
 */
public abstract class MultiValueAdapter {
    public void onStringChanged(String value) {}
    public void onRangeChanged(int start, int end) {}
    public void onTripleChanged(int a, int b, int c) {}
}
