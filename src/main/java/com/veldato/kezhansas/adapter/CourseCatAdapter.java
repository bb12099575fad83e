/*
 * Lists third-level category entities by making one CourseCatItemView per row. Each row is given
 * the adapter's Cate2Adapter click callback at creation, so rows built before setItemClickListener
 * is called hold the earlier value, which starts as null.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PCate3Entity;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.CourseCatItemView;

import java.util.ArrayList;

public class CourseCatAdapter extends BaseListAdapter<PCate3Entity> {

    private Cate2Adapter itemClickListener;

    public CourseCatAdapter(ArrayList<PCate3Entity> data) {
        super(data);
    }

    @Override
    protected BaseItemView<PCate3Entity> createItemView(PCate3Entity entity) {
        CourseCatItemView catListItemV2 = new CourseCatItemView(Global.getContext());
        catListItemV2.setItemClickListener(itemClickListener);

        return catListItemV2;
    }

    public void setItemClickListener(Cate2Adapter listener) {
        this.itemClickListener = listener;
    }
}
