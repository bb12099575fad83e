/*
 * Binds VFlowAllEntity items to rows through BaseListAdapter, and a FlowAllItemView draws every
 * row.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.VFlowAllEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.FlowAllItemView;

import java.util.List;

/**
 * 全部财务流水：按年分组的月统计
 */
public class FlowAllAdapter extends BaseListAdapter<VFlowAllEntity> {

    public FlowAllAdapter(List<VFlowAllEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<VFlowAllEntity> createItemView(VFlowAllEntity item) {
        // The item argument is ignored, and the view comes from Global.getContext(), so the
        // adapter holds no context of its own.
        return new FlowAllItemView(Global.getContext());
    }
}
