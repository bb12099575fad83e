/*
 * Untyped data delivery plus a completion signal.
 */
package com.veldato.kezhansas.listener;

public interface ResultCallback {
    public void onData(Object data);
    public void onComplete();
}
