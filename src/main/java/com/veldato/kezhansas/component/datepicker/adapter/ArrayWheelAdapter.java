/*
 * Wraps an array for the wheel. The count is the array length, or 0 for a null array, and each
 * item's text comes from toString.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

/**
 * 数组数据源，子类通常重写 getItemText 取实体的名称。
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes and null elements both give null, which WheelView skips when
        // drawing.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }
}
