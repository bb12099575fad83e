package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PClassSignEntity;
import com.veldato.kezhansas.listener.ClassSignCallback2;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.ClassSignItemView;

import java.util.ArrayList;

/**
 * Lists class-sign entities with one ClassSignItemView per row. Each row receives the
 * ClassSignCallback2 held by the adapter at the moment the row is created.
 */
public class ClassSignAdapter extends BaseListAdapter<PClassSignEntity> {

    private ClassSignCallback2 classSignItemClickListener;

    public ClassSignAdapter(ArrayList<PClassSignEntity> data) {
        super(data);
    }

    @Override
    protected BaseItemView<PClassSignEntity> createItemView(PClassSignEntity entity) {
        ClassSignItemView classSignItemView = new ClassSignItemView(Global.getContext());
        classSignItemView.setClassSignItemClickListener(classSignItemClickListener);

        return classSignItemView;
    }

    /**
     * Rows that already exist keep the listener they were given, so set this before the list
     * fills.
     */
    public void setClassSignItemClickListener(ClassSignCallback2 listener) {
        this.classSignItemClickListener = listener;
    }
}
