/*
 * Behaves exactly like ArrayWheelAdapter; only the constructor is declared, and it forwards the
 * array unchanged.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

/**
 * ArrayWheelAdapter 的另一个名字(省、区选择器用)。
 */
public class WheelArrayAdapter<T> extends ArrayWheelAdapter<T> {

    public WheelArrayAdapter(Context context, T[] items) {
        super(context, items);
    }
}
