/*
 * Base data source for the wheel. Subclasses report a count and the text for each index; the
 * context is only stored here for subclasses.
 */
package com.veldato.kezhansas.component.datepicker.adapter;

import android.content.Context;

/**
 * 滚轮的数据源：条目数和每一项显示的文字。WheelView 只通过这两个方法取数据。
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * WheelView treats zero as empty: it then draws no rows and ignores touches.
     */
    public abstract int getItemsCount();

    /** 第 index 项显示的文字，越界时返回 null */
    public abstract CharSequence getItemText(int index);
}
