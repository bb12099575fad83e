/*
 * Lists second-level category entities with one CourseCatListItem per row. Each new row receives
 * the Cate2Adapter callback stored in the adapter, so setItemClickListener has to come before rows
 * are built for them to react to clicks.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PCate2Entity;
import com.veldato.kezhansas.listener.Cate2Adapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.CourseCatListItem;

import java.util.ArrayList;

public class CourseCatListAdapter extends BaseListAdapter<PCate2Entity> {

    private Cate2Adapter itemClickListener;

    public CourseCatListAdapter(ArrayList<PCate2Entity> data) {
        super(data);
    }

    @Override
    protected BaseItemView<PCate2Entity> createItemView(PCate2Entity entity) {
        CourseCatListItem catListItemV2 = new CourseCatListItem(Global.getContext());
        catListItemV2.setItemClickListener(itemClickListener);

        return catListItemV2;
    }

    public void setItemClickListener(Cate2Adapter listener) {
        this.itemClickListener = listener;
    }

}
