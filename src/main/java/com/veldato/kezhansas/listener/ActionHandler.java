/*
 * Start, stop and reset hooks with empty default bodies.
 */
package com.veldato.kezhansas.listener;

public class ActionHandler {
    public void onStart() {}
    public void onStop() {}
    public void onReset() {}
}
