package com.veldato.kezhansas.listener;

/**
 * Optional accept and reject hooks, plain or with text, plus an accept flag and a cancel, all
 * empty by default.
 */
public abstract class SixActionAdapter {
    public void onAccept() {}
    public void onAcceptText(String text) {}
    public void onAcceptFlag(boolean flag) {}
    public void onReject() {}
    public void onRejectText(String text) {}
    public void onCancelled() {}
}
