package com.veldato.kezhansas.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Optional index-change hook plus a public, mutable list of selected indexes that callers read and
 * modify directly.
 */
public abstract class IndexListAdapter {

    public List<Integer> selectedIndexes = new ArrayList<>();

    public void onIndexChanged(int index) {}
}
