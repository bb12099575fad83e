package com.veldato.kezhansas.listener;

/**
 * Optional hooks, empty by default, for a dialog being shown or dismissed.
 */
public abstract class DialogAdapter {
    public void onShowDialog() {}
    public void onDismissDialog() {}
}
