/*
 * Shows PPayType choices as rows of RadioItemView through BaseListAdapter.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PPayType;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.RadioItemView;

import java.util.List;

/**
 * 收入/支出类型列表
 */
public class FlowItemAdapter extends BaseListAdapter<PPayType> {

    public FlowItemAdapter(List<PPayType> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<PPayType> createItemView(PPayType item) {
        // Every type gets the same radio-style row whatever the item is; the context is taken from
        // Global.getContext().
        return new RadioItemView(Global.getContext());
    }
}
