/*
 * Lists POrderProducts records as OrderInfoCourseItemView rows, passing each new row the
 * OrderProductsCallback held here for its button clicks. Call setButtonClickListener before the
 * rows are built, because the value is copied only when a view is made.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.POrderProducts;
import com.veldato.kezhansas.listener.OrderProductsCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.OrderInfoCourseItemView;

import java.util.ArrayList;

public class OrderInfoCourseAdapter extends BaseListAdapter<POrderProducts> {
  private OrderProductsCallback buttonClickListener;
  public OrderInfoCourseAdapter(ArrayList<POrderProducts> data) {
    super(data);
  }
  @Override
  protected BaseItemView<POrderProducts> createItemView(POrderProducts data) {
    OrderInfoCourseItemView view = new OrderInfoCourseItemView(Global.getContext());
    view.setIOrderInfoButtonClickListener(buttonClickListener);
    return view;
  }

  /**
   * Rows built earlier keep the callback they already had.
   */
  public void setButtonClickListener(OrderProductsCallback buttonClickListener) {
    this.buttonClickListener = buttonClickListener;
  }
}
