package com.veldato.kezhansas.listener;

/**
 * Optional untyped hooks, empty by default, for one object, an object with an index, or two
 * objects.
 */
public abstract class ObjectAdapter {
    public void onObject(Object obj){}
    public void onObjectIndexed(Object obj, int index) {}
    public void onObjectPair(Object obj1, Object obj2) {}
}
