/*
 * Wraps a List for the wheel. Subclasses supply getItemText, usually through getItem, which
 * returns null for a null list or an out-of-range index.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

import java.util.List;

/**
 * 列表数据源，getItem 取回选中的实体。
 */
public abstract class ListWheelAdapter<T> extends AbstractWheelTextAdapter {

    private List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        super(context);
        // Stored as given, not copied, so later changes to the list show up in getItemsCount.
        this.items = items;
    }

    public T getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }
}
