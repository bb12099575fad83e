/*
 * A ScrollView that passes each scroll position change to one optional listener, after the base
 * class has handled it. Setting a new listener replaces the old one.
 */
package com.veldato.kezhansas.component.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动位置变化时通知 ScrollListener 的 ScrollView。
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Holds at most one listener; null turns forwarding off.
     */
    private ScrollListener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnObservableScrollViewListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // The arguments are passed on in the framework's order: new x, new y, old x, old y.
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int l, int scrollY, int oldl, int oldScrollY);
    }
}
