/*
 * Adds nothing to NumericWheelAdapter2; it passes both inclusive bounds through under another type
 * name.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

/**
 * 时间段选择用的整数范围，同 NumericWheelAdapter2。
 */
public class NumberRangeAdapter extends NumericWheelAdapter2 {

    public NumberRangeAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
    }
}
