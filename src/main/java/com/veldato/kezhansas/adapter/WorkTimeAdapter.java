/*
 * Lists weekly work-time entities by making one WorkTimeItemView per row with the application
 * context from Global. createItemView ignores the entity passed in and returns the view under the
 * raw base type.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.WeeklyEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.WorkTimeItemView;

import java.util.List;

public class WorkTimeAdapter extends BaseListAdapter<WeeklyEntity> {


    public WorkTimeAdapter(List<WeeklyEntity> data) {
        super(data);
    }

    @Override
    protected BaseItemView createItemView(WeeklyEntity entity) {
        WorkTimeItemView workTimeItemView = new WorkTimeItemView(Global.getContext());

        return workTimeItemView;
    }
}
