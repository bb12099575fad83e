/*
 * Lists sales data entries, handing the list to the base adapter and drawing every row with a
 * SaleDataItemView.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PSaleDataItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.SaleDataItemView;

import java.util.List;

public class SaleDataAdapter extends BaseListAdapter<PSaleDataItemEntity> {

    public SaleDataAdapter(List<PSaleDataItemEntity> data) {
        super(data);
    }

    /**
     * Builds each row on the global context, not on the hosting screen's context.
     */
    @Override protected BaseItemView<PSaleDataItemEntity> createItemView(PSaleDataItemEntity data) {
        SaleDataItemView saleDataItemView = new SaleDataItemView(Global.getContext());
        return saleDataItemView;
    }
}
