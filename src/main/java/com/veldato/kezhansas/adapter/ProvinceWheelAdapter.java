/*
 * Supplies province entries to a wheel picker, showing each entry's name as its label.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;

import com.veldato.kezhansas.component.datepicker.adapter.WheelArrayAdapter;
import com.veldato.kezhansas.entityv2.PProvinceEntity;

public class ProvinceWheelAdapter extends WheelArrayAdapter<PProvinceEntity> {

    private PProvinceEntity[] provinces;

    public ProvinceWheelAdapter(Context cxt, PProvinceEntity[] provinces) {
        super(cxt, provinces);
        this.provinces = provinces;
    }

	@Override
	public CharSequence getItemText(int index) {
        // Gives null rather than throwing for an index outside 0 to provinces.length-1.
        return index >= 0 && index < provinces.length ? provinces[index].name : null;
	}
}
