package com.veldato.kezhansas.component.datepicker.view;

/**
 * WheelChangeListener 的另一个名字。
 */
public interface WheelScrollListener extends WheelChangeListener {
}
