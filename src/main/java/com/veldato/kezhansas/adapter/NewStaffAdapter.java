/*
 * Lists PStaffEntity records as NewStaffItemView rows, each handed the StaffCallback held here.
 * Set it with setStaffListener before the rows are built, because it is copied into a view only
 * when that view is created.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PStaffEntity;
import com.veldato.kezhansas.listener.StaffCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.NewStaffItemView;

import java.util.ArrayList;

public class NewStaffAdapter extends BaseListAdapter<PStaffEntity> {
    private StaffCallback staffListener;
    public NewStaffAdapter(ArrayList<PStaffEntity> data) {
        super(data);
    }
    @Override
    protected BaseItemView<PStaffEntity> createItemView(PStaffEntity data) {
        NewStaffItemView view = new NewStaffItemView(Global.getContext());
        view.setIStaffItemListener(staffListener);
        return view;
    }
    /**
     * Rows already created keep whatever listener they were given before.
     */
    public void setStaffListener(StaffCallback staffListener) {
        this.staffListener = staffListener;
    }
}
