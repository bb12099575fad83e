/*
 * Builds second-level department rows as DepartmentLevelTwoListItemView, each wired to the
 * DepartmentLevelCallback held in this adapter when the row is created.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PDepartmentLevelTwoEntity;
import com.veldato.kezhansas.listener.DepartmentLevelCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.DepartmentLevelTwoListItemView;

import java.util.ArrayList;

public class DepartmentLevelTwoAdapter extends BaseListAdapter<PDepartmentLevelTwoEntity> {

    public DepartmentLevelTwoAdapter(ArrayList<PDepartmentLevelTwoEntity> data) {
        super(data);
    }

    @Override
    protected BaseItemView<PDepartmentLevelTwoEntity> createItemView(PDepartmentLevelTwoEntity entity) {
        // Rows capture the listener at creation, so setDepartmentLevelTwoClickListener has to run
        // before the list asks for views; until then the field is null and rows get null.
        DepartmentLevelTwoListItemView itemView = new DepartmentLevelTwoListItemView(Global.getContext());
        itemView.setDepartmentLevelTwoItemClickListener(departmentLevelTwoClickListener);
        return itemView;
    }

    private DepartmentLevelCallback departmentLevelTwoClickListener;

    public void setDepartmentLevelTwoClickListener(DepartmentLevelCallback departmentLevelTwoClickListener) {
        this.departmentLevelTwoClickListener = departmentLevelTwoClickListener;
    }
}
