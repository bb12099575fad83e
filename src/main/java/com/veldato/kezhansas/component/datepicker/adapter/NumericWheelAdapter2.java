/*
 * Produces one item per integer in an inclusive range. It maps an index to min plus index,
 * followed by an optional suffix.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

/**
 * min 到 max(含)的整数，每项文字为数值加单位(setLabel)，如 "5日"。
 */
public class NumericWheelAdapter2 extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String label = "";

    public NumericWheelAdapter2(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included: 1 to 31 gives 31 items, and equal bounds give exactly one item.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Example: min 1, label 日 and index 4 give "5日"; with no label set, the suffix is empty.
        return (minValue + index) + label;
    }
}
