/*
 * Drives a mixed list of TypedItem entries and chooses the row class from each item's type: type 1
 * gets a course row and every other type gets a time row. The count 4 is handed to the base typed
 * adapter unchanged.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseTypedListAdapter;
import com.veldato.kezhansas.msglist.itemview.HomeRecentArrangeCourseItemView;
import com.veldato.kezhansas.msglist.itemview.HomeRecentArrangeCourseItemViewTime;
import com.veldato.kezhansas.msglist.listener.TypedItem;

import java.util.List;

/**
 * Entry:HomeRecentArrangeCourseAdapter
 * Des: 最近课程 (最近的一个课程和课程开始的时间 适配器)
 */
public class HomeRecentArrangeCourseAdapter extends BaseTypedListAdapter {

    public HomeRecentArrangeCourseAdapter(List<TypedItem> datasource) {
        super(datasource, 4);
    }

    @Override
    protected BaseItemView<TypedItem> createItemView(TypedItem item) {
        // Only type 1 maps to the course view; 0, 2 or any other value falls through to the time
        // view. The double cast through raw BaseItemView lets both concrete views be returned as
        // BaseItemView<TypedItem>.
        if (item.getType() == 1) {
            return (BaseItemView<TypedItem>) (BaseItemView) new HomeRecentArrangeCourseItemView(Global.context);
        } else {
            return (BaseItemView<TypedItem>) (BaseItemView) new HomeRecentArrangeCourseItemViewTime(Global.context);
        }
    }
}
