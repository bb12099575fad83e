/*
 * Fired by WheelView.setCurrentItem only when the index really changes.
 */
package com.veldato.kezhansas.component.datepicker.view;

/**
 * 当前项变化时回调。
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
