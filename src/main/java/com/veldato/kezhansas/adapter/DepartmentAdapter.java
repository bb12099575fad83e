/*
 * Builds department rows as DepartmentListItemView and hands every row the single
 * DepartmentCallbackAdapter stored by setDepartmentLevelOneClickListener.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PDepartmentEntity;
import com.veldato.kezhansas.listener.DepartmentCallbackAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.DepartmentListItemView;

import java.util.ArrayList;

public class DepartmentAdapter extends BaseListAdapter<PDepartmentEntity> {

    public DepartmentAdapter(ArrayList<PDepartmentEntity> dataList) {
        super(dataList);
    }

    @Override
    protected BaseItemView<PDepartmentEntity> createItemView(PDepartmentEntity pDepartmentLevelOneEntity) {
        // The same listener object is passed through two different setters on the row. The row
        // takes the field's current value, so set the listener before rows are created, or they
        // receive null.
        DepartmentListItemView itemView = new DepartmentListItemView(Global.getContext());
        itemView.setDepartmentLevelOneItemClickListener(departmentLevelOneClickListener);
        itemView.setmDepartmentLevelOneItemClickListener(departmentLevelOneClickListener);
        return itemView;
    }

    private DepartmentCallbackAdapter departmentLevelOneClickListener;

    public void setDepartmentLevelOneClickListener(DepartmentCallbackAdapter departmentLevelOneClickListener) {
        this.departmentLevelOneClickListener = departmentLevelOneClickListener;
    }

}
