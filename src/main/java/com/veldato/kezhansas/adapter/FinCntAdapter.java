/*
 * List adapter for finance statistics that picks a row view per item: items with a time get
 * FinWItemView, the rest, null items included, get FinYItemView. Both are built on the application
 * context from Global.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PFinItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.FinWItemView;
import com.veldato.kezhansas.msglist.itemview.FinYItemView;

import java.util.List;

/**
 * 财务年/月统计列表：有交易时间的是流水记录，没有的是年统计的月汇总
 */
public class FinCntAdapter extends BaseListAdapter<PFinItemEntity> {

    public FinCntAdapter(List<PFinItemEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<PFinItemEntity> createItemView(PFinItemEntity item) {
        // 同一次统计的条目形式相同，所以两种行不会互相复用
        if (item != null && item.time != null) {
            return new FinWItemView(Global.getContext());
        }
        return new FinYItemView(Global.getContext());
    }
}
