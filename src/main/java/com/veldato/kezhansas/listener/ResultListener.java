/*
 * Same two methods as ResultCallback: untyped data, then completion.
 */
package com.veldato.kezhansas.listener;

public interface ResultListener {
    public void onData(Object data);
    public void onComplete();
}
