/*
 * Binds a list of PFinDateItemEntity to rows through BaseListAdapter, which asks createItemView
 * for one view per item.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PFinDateItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.FinanceMainItemView;

import java.util.List;

/**
 * 财务首页的周/月/年流水列表
 */
public class FinanceMainAdapter extends BaseListAdapter<PFinDateItemEntity> {

    public FinanceMainAdapter(List<PFinDateItemEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<PFinDateItemEntity> createItemView(PFinDateItemEntity item) {
        // The item is not looked at, so every row uses the same view type. The view is built from
        // Global.getContext(), not from a context passed to the adapter.
        return new FinanceMainItemView(Global.getContext());
    }
}
