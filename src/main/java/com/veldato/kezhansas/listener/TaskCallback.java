/*
 * Single abstract onExecute that every subclass must implement.
 */
package com.veldato.kezhansas.listener;

public abstract class TaskCallback {
    public abstract void onExecute();
}
