/*
 * WheelView fires each callback once per gesture, guarded by its isScrollingPerformed flag.
 */
package com.veldato.kezhansas.component.datepicker.view;

/**
 * 滚动开始 / 结束(停在某一项上)时回调。
 */
public interface WheelChangeListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
