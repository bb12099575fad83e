/*
 * Shows PStaffTeacherLevel items on a wheel by their name field. A bad index or a null list gives
 * null from getItem, so the text is null and the row is skipped.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

import com.veldato.kezhansas.entityv2.PStaffTeacherLevel;

import java.util.List;

public class TeacherLevelAdapter extends ListWheelAdapter<PStaffTeacherLevel> {

    public TeacherLevelAdapter(Context context, List<PStaffTeacherLevel> items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int index) {
        PStaffTeacherLevel item = getItem(index);
        return item == null ? null : item.name;
    }
}
