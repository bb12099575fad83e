package com.veldato.kezhansas.listener;

/**
 * Optional no-argument create, update and delete hooks, each empty by default.
 */
public abstract class CrudAdapter {
    public void onCreate() {}
    public void onUpdate() {}
    public void onDelete() {}
}
