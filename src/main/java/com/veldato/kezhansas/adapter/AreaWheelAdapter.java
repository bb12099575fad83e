/*
 * Supplies area entries to a wheel picker, showing each entry's name as its label.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;

import com.veldato.kezhansas.component.datepicker.adapter.WheelArrayAdapter;
import com.veldato.kezhansas.entityv2.PAreaEntity;

public class AreaWheelAdapter extends WheelArrayAdapter<PAreaEntity> {

    private PAreaEntity[] areas;

    public AreaWheelAdapter(Context cxt, PAreaEntity[] areas) {
        super(cxt, areas);
        this.areas = areas;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes give null instead of throwing, e.g. -1 or areas.length.
        return index >= 0 && index < areas.length ? areas[index].name : null;
    }

}
