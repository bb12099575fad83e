/*
 * Lists teachers and creates a plain TeacherItemView for each row from the application context,
 * with no selection, listener or removal logic beyond the base adapter.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PTeacherEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.TeacherItemView;

import java.util.ArrayList;

public class TeacherAdapter extends BaseListAdapter<PTeacherEntity> {

    public TeacherAdapter(ArrayList<PTeacherEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<PTeacherEntity> createItemView(PTeacherEntity reqItemEntity) {
        return new TeacherItemView(Global.getContext());
    }

}
