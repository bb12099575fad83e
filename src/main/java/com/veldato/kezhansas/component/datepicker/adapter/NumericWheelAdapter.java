/*
 * Behaves the same as NumericWheelAdapter2: the constructor forwards both inclusive bounds and no
 * method is overridden.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

/**
 * NumericWheelAdapter2 的另一个名字。
 */
public class NumericWheelAdapter extends NumericWheelAdapter2 {

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
    }
}
