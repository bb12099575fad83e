package com.veldato.kezhansas.adapter;

import android.content.Context;

import com.veldato.kezhansas.component.datepicker.adapter.ArrayWheelAdapter;
import com.veldato.kezhansas.entityv2.PCityEntity;

/**
 * Supplies city names to a wheel picker. It keeps its own reference to the same array it passes to
 * the parent wheel adapter.
 */
public class CityPickerAdapter extends ArrayWheelAdapter<PCityEntity> {

    private PCityEntity[] cities;

    public CityPickerAdapter(Context context, PCityEntity[] cities) {
        super(context, cities);
        this.cities = cities;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array gives null text instead of throwing. Example: with 3 cities,
        // index 3 or -1 returns null.
        if (index < 0 || index >= cities.length) {
            return null;
        } else {
            return cities[index].name;
        }
    }
}
