/*
 * Lists class sign-in schedule times, drawing each with a SchoolTimeItemView that reports to the
 * ScheduleCallback set on this adapter.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PClassSignSchedule;
import com.veldato.kezhansas.listener.ScheduleCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.SchoolTimeItemView;

import java.util.ArrayList;

public class SchoolTimeAdapter extends BaseListAdapter<PClassSignSchedule> {

    private ScheduleCallback listener;

    public SchoolTimeAdapter(ArrayList<PClassSignSchedule> data) {
        super(data);
    }

    /**
     * Rows get the listener when they are created, so setting it later leaves rows built earlier
     * unwired.
     */
    public void setListener(ScheduleCallback listener) {
        this.listener = listener;
    }

    @Override protected BaseItemView<PClassSignSchedule> createItemView(PClassSignSchedule data) {
        SchoolTimeItemView schoolTimeItemView = new SchoolTimeItemView(Global.getContext());
        schoolTimeItemView.setISchoolTimeItemListener(listener);
        return schoolTimeItemView;
    }
}
