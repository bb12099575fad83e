/*
 * Builds staff rows as ExistStaffItemView and passes each row the StaffCallback stored through
 * setStaffItemListener.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PStaffEntity;
import com.veldato.kezhansas.listener.StaffCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.ExistStaffItemView;

import java.util.ArrayList;

/**
 * Entry:ExistStaffAdapter
 */
public class ExistStaffAdapter extends BaseListAdapter<PStaffEntity> {


    public ExistStaffAdapter(ArrayList<PStaffEntity> dataList) {
        super(dataList);
    }


    @Override
    protected BaseItemView<PStaffEntity> createItemView(PStaffEntity pStaffEntity) {
        // The listener is handed to the row only here, so rows created before setStaffItemListener
        // keep a null listener.
        ExistStaffItemView itemView = new ExistStaffItemView(Global.getContext());
        itemView.setIStaffItemListener(staffItemListener);
        return itemView;
    }

    private StaffCallback staffItemListener;
    public void setStaffItemListener(StaffCallback staffItemListener) {
        this.staffItemListener = staffItemListener;
    }
}
