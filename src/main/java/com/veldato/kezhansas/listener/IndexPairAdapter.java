package com.veldato.kezhansas.listener;

/**
 * Optional hooks, empty by default, each taking an index, for a first and a second case.
 */
public abstract class IndexPairAdapter {
    public void onIndexFirst(int index) {}
    public void onIndexSecond(int index) {}
}
