/*
 * Shows PStaffWorkType items on a wheel by their name field. A bad index or a null list gives null
 * from getItem, so the text is null and the row is skipped.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

import com.veldato.kezhansas.entityv2.PStaffWorkType;

import java.util.List;

public class WorkTypeAdapter extends ListWheelAdapter<PStaffWorkType> {

    public WorkTypeAdapter(Context context, List<PStaffWorkType> items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        PStaffWorkType item = getItem(index);
        return item == null ? null : item.name;
    }
}
