/*
 * Lists schedule entries mixed with time rows from a list of typed items. The entry's type decides
 * which item view class draws it, and the base typed adapter handles the rest.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseTypedListAdapter;
import com.veldato.kezhansas.msglist.itemview.SchedulesItemView;
import com.veldato.kezhansas.msglist.itemview.SchedulesItemViewTime;
import com.veldato.kezhansas.msglist.listener.TypedItem;

import java.util.List;

public class SchedulesAdapter extends BaseTypedListAdapter {

    public SchedulesAdapter(List<TypedItem> data) {
        // Passes the data and the value 4 to the base typed adapter.
        super(data, 4);
    }

    // type 1 is a schedule entry, other types are time rows
    @Override protected BaseItemView<TypedItem> createItemView(TypedItem data) {
        // Both views are cast to the raw BaseItemView so that the two branches of the conditional
        // share one type that matches the declared return.
        return (data.getType()==1)?(BaseItemView) new SchedulesItemView(Global.context):(BaseItemView) new SchedulesItemViewTime(Global.context);
    }

}
