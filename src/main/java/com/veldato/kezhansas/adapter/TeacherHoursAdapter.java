/*
 * Lists teacher hour entries with TeacherHoursItemView rows; each row gets the TeacherHourCallback
 * held when its view is created.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PTeacherHourEntity;
import com.veldato.kezhansas.listener.TeacherHourCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.TeacherHoursItemView;

import java.util.List;

public class TeacherHoursAdapter extends BaseListAdapter<PTeacherHourEntity> {
    public TeacherHoursAdapter(List<PTeacherHourEntity> datas) {
        super(datas);
    }

    /**
     * Null until setListener is called.
     */
    private TeacherHourCallback listener;

    @Override
    protected BaseItemView<PTeacherHourEntity> createItemView(PTeacherHourEntity reqItemEntity) {
        TeacherHoursItemView teacherHoursItemView = new TeacherHoursItemView(Global.getContext());
        teacherHoursItemView.setITeacherHoursItemClickListener(listener);
        return teacherHoursItemView;
    }

    /**
     * Set this before rows are built; views created earlier keep the listener they had, which may
     * be null.
     */
    public void setListener(TeacherHourCallback listener) {
        this.listener = listener;
    }
}
