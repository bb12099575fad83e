/*
 * Lists quick-reply entities by making one QuicklyReplyItemView per row with the application
 * context from Global. The entity passed in is not used to pick or set up the view.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HQuicklyReplyEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.QuicklyReplyItemView;

import java.util.List;

public class QuicklyReplyAdapter extends BaseListAdapter<HQuicklyReplyEntity> {


    public QuicklyReplyAdapter(List<HQuicklyReplyEntity> data) {
        super(data);
    }

    @Override
    protected BaseItemView createItemView(HQuicklyReplyEntity entity) {
        QuicklyReplyItemView itemView = new QuicklyReplyItemView(Global.getContext());

        return itemView;
    }
}
