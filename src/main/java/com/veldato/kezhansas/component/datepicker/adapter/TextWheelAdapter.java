/*
 * Shows a list of strings directly. getItem already returns null out of range, so no extra check
 * is needed here.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

import java.util.List;

public class TextWheelAdapter extends ListWheelAdapter<String> {

    public TextWheelAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        return getItem(index);
    }
}
