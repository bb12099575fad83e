/*
 * Lists student course orders and creates one StuCourseOrderItemView per row from Global.context,
 * with no listener or selection state.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PStuCourseOrderEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.StuCourseOrderItemView;

import java.util.List;

public class StuCourseOrderAdapter extends BaseListAdapter<PStuCourseOrderEntity> {

    public StuCourseOrderAdapter(List<PStuCourseOrderEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<PStuCourseOrderEntity> createItemView(PStuCourseOrderEntity reqItemEntity) {
        // reqItemEntity is not read, so every row gets the same kind of view whatever its
        // contents.
        return new StuCourseOrderItemView(Global.context);
    }

}
