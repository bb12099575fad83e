package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HGroupStatisticalInfo;
import com.veldato.kezhansas.listener.GroupStatisticsCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.SalesListItemView;

import java.util.List;

/**
 * Lists group statistics with one SalesListItemView per row. Each row takes the
 * GroupStatisticsCallback stored in the adapter at creation time, so the callback must be set
 * before the list builds rows.
 */
public class SalesListAdapter extends BaseListAdapter<HGroupStatisticalInfo> {

    private GroupStatisticsCallback groupStatisticalListener;

    public SalesListAdapter(List<HGroupStatisticalInfo> data) {
        super(data);
    }

    @Override
    protected BaseItemView<HGroupStatisticalInfo> createItemView(HGroupStatisticalInfo entity) {
        SalesListItemView listItemView = new SalesListItemView(Global.getContext());
        listItemView.setIGroupStatisticalListener(groupStatisticalListener);

        return listItemView;
    }

    /**
     * Rows that already exist keep whatever listener they were built with.
     */
    public void setGroupStatisticalListener(GroupStatisticsCallback groupStatisticalListener) {
        this.groupStatisticalListener = groupStatisticalListener;
    }
}
