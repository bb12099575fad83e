/*
 * Lists POrderProductsEntity records through BaseListAdapter, with one
 * OrderReceiveMoneyCourseItemView per row built from the Global context.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.POrderProductsEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.OrderReceiveMoneyCourseItemView;

import java.util.ArrayList;

/**
 * 确认收款 产品 列表
 */
public class OrderReceiveMoneyCourseAdapter extends BaseListAdapter<POrderProductsEntity> {
    public OrderReceiveMoneyCourseAdapter(ArrayList<POrderProductsEntity> data) {
        super(data);
    }
    /**
     * The record passed in does not affect which view is made.
     */
    @Override
    protected BaseItemView<POrderProductsEntity> createItemView(POrderProductsEntity data) {
        return new OrderReceiveMoneyCourseItemView(Global.getContext());
    }
}
