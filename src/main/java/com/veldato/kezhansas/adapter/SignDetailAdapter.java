/*
 * Shows course sign-in entries with one SignDetailItemView per row. Each view gets the bottom item
 * click listener held when it is created.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PCourseSignInfoEntity;
import com.veldato.kezhansas.listener.CourseSignAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.SignDetailItemView;

import java.util.List;

public class SignDetailAdapter extends BaseListAdapter<PCourseSignInfoEntity> {
    public SignDetailAdapter(List<PCourseSignInfoEntity> datas) {
        super(datas);
    }

    private CourseSignAdapter bottomItemClickListener;

    @Override
    protected BaseItemView<PCourseSignInfoEntity> createItemView(PCourseSignInfoEntity reqItemEntity) {
        SignDetailItemView signDetailItemView = new SignDetailItemView(Global.getContext());
        signDetailItemView.setOnBottomItemClickListener(this.bottomItemClickListener);
        return signDetailItemView;
    }

    /**
     * Call this before the list builds its rows; views created earlier keep the listener they were
     * given, which may be null.
     */
    public void setBottomItemClickListener(CourseSignAdapter mListener){
        this.bottomItemClickListener = mListener;
    }
}
