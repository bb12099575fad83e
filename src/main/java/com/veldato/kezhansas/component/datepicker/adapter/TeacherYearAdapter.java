/*
 * Shows PStaffTeacherYear items on a wheel by their name field. A bad index or a null list makes
 * getItem return null, so the text is null and the row is skipped.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

import com.veldato.kezhansas.entityv2.PStaffTeacherYear;

import java.util.List;

public class TeacherYearAdapter extends ListWheelAdapter<PStaffTeacherYear> {

    public TeacherYearAdapter(Context context, List<PStaffTeacherYear> items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        PStaffTeacherYear item = getItem(index);
        return item == null ? null : item.name;
    }
}
