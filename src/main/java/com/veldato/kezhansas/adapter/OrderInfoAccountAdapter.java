/*
 * Backs a list of POrderAccountEntity records with BaseListAdapter and draws each one as an
 * OrderInfoAccountItemView on the Global context; the record argument is not read when choosing
 * the view.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.POrderAccountEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.OrderInfoAccountItemView;

import java.util.ArrayList;

public class OrderInfoAccountAdapter extends BaseListAdapter<POrderAccountEntity> {
  public OrderInfoAccountAdapter(ArrayList<POrderAccountEntity> data) {
    super(data);
  }
  @Override
  protected BaseItemView<POrderAccountEntity> createItemView(POrderAccountEntity data) {
    return new OrderInfoAccountItemView(Global.getContext());
  }
}
