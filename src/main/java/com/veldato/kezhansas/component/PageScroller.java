/*
 * Lets a fixed duration replace the one callers pass to startScroll.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 翻页用的 Scroller：setDuration 之后每次滚动都用这个时长。
 */
public class PageScroller extends Scroller {

    /**
     * -1 means unset; any value from 0 up replaces the caller's duration.
     */
    private int duration = -1;

    public PageScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration >= 0 ? this.duration : duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Goes through the five-argument override, so a fixed duration applies here too; the 250
        // ms is used only while no duration is set.
        startScroll(startX, startY, dx, dy, 250);
    }
}
