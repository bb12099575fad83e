/*
 * Lists POrderEntity records as OrderItemView rows and wires two callbacks into each row: one for
 * the order itself and one for the products inside it. Both are copied into a row only when its
 * view is created, so both setters should run before the list first renders; either may stay null.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.POrderEntity;
import com.veldato.kezhansas.listener.OrderOptionCallback;
import com.veldato.kezhansas.listener.ProductOptionCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.OrderItemView;

import java.util.ArrayList;

public class OrderAdapter extends BaseListAdapter<POrderEntity> {
    private OrderOptionCallback orderItemClickListener;
    private ProductOptionCallback orderProductItemClickListener;
    public OrderAdapter(ArrayList<POrderEntity> data) {
        super(data);
    }
    @Override
    protected BaseItemView<POrderEntity> createItemView(POrderEntity data) {
        OrderItemView view = new OrderItemView(Global.getContext());
        view.setOrderItemClickListener(orderItemClickListener);
        view.setIOrderListProductItemClickListener(orderProductItemClickListener);
        return view;
    }
    /**
     * Affects only rows created after this call.
     */
    public void setOrderItemClickListener(OrderOptionCallback orderItemClickListener) {
        this.orderItemClickListener = orderItemClickListener;
    }
    /**
     * Forwarded to each new row as its product-item click listener; existing rows keep the old
     * one.
     */
    public void setOrderProductItemClickListener(ProductOptionCallback orderProductItemClickListener) {
        this.orderProductItemClickListener = orderProductItemClickListener;
    }
}
