/*
 * Shows group statistics in a list, one GroupStatisticalItemView per HGroupStatisticalInfo,
 * passing the adapter's GroupStatisticsCallback into each row view when it is created.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HGroupStatisticalInfo;
import com.veldato.kezhansas.listener.GroupStatisticsCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.GroupStatisticalItemView;

import java.util.List;

public class GroupStatisticalAdapter extends BaseListAdapter<HGroupStatisticalInfo> {

    private GroupStatisticsCallback groupStatisticalListener;

    public GroupStatisticalAdapter(List<HGroupStatisticalInfo> items) {
        super(items);
    }

    @Override
    protected BaseItemView<HGroupStatisticalInfo> createItemView(HGroupStatisticalInfo data) {
        GroupStatisticalItemView view = new GroupStatisticalItemView(Global.getContext());
        view.setIGroupStatisticalListener(this.groupStatisticalListener);
        return view;
    }

    /**
     * Only rows created after this call receive the listener, since createItemView copies it into
     * each new view.
     */
    public void setGroupStatisticalListener(GroupStatisticsCallback groupStatisticalListener) {
        this.groupStatisticalListener = groupStatisticalListener;
    }
}
