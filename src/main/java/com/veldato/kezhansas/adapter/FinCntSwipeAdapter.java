/*
 * Same item type as FinCntAdapter, but every item, whatever its fields, gets a FinWItemView built
 * on the application context from Global.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PFinItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.FinWItemView;

import java.util.List;

/**
 * 财务周统计列表(可侧滑删除)
 */
public class FinCntSwipeAdapter extends BaseListAdapter<PFinItemEntity> {

    public FinCntSwipeAdapter(List<PFinItemEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<PFinItemEntity> createItemView(PFinItemEntity item) {
        return new FinWItemView(Global.getContext());
    }
}
