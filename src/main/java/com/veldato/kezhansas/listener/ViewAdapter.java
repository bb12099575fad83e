package com.veldato.kezhansas.listener;

import android.view.View;

/**
 * Optional hooks, empty by default, for a view click, a view long click, or a selected object.
 */
public abstract class ViewAdapter {
    public void onViewClick(View view){}
    public void onObjectSelected(Object value){}
    public void onViewLongClick(View view){}
}
