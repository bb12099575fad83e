/*
 * A WebView from the com.tencent.smtt.sdk library that reports its vertical scroll position to a
 * PageCallback each time the content scrolls.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;

import com.veldato.kezhansas.listener.PageCallback;
import com.tencent.smtt.sdk.WebView;

public class MWebView extends WebView {

    private PageCallback scrollListener;

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MWebView(Context context) {
        super(context);
    }

    public MWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged ( int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new vertical offset t is passed on, and horizontal movement is ignored; with no
        // listener set, scrolling just runs the default behaviour.
        if ( null != scrollListener ) {
            scrollListener.onPageChanged(t);
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops the scroll reports.
     */
    public void setIWebViewListener (PageCallback listener) {
        this.scrollListener = listener;
    }
}
