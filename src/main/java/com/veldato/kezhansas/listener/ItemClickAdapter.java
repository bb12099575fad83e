package com.veldato.kezhansas.listener;

/**
 * Optional hooks, empty by default, for a plain click, a click at a position, or a cancel.
 */
public abstract class ItemClickAdapter {

    public void onClick() {};
    public void onClickPosition(int position) {}

    public void onCancel() {}
}
