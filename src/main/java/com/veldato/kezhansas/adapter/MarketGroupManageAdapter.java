/*
 * List adapter for market groups: each HMarketGroupInfo row is a MarketGroupManageItemView that
 * gets the adapter's GroupSelectAdapter listener when it is created.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HMarketGroupInfo;
import com.veldato.kezhansas.listener.GroupSelectAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.MarketGroupManageItemView;

import java.util.List;

public class MarketGroupManageAdapter extends BaseListAdapter<HMarketGroupInfo> {

    private GroupSelectAdapter businessCircleListener;

    public MarketGroupManageAdapter(List<HMarketGroupInfo> items) {
        super(items);
    }

    @Override
    protected BaseItemView<HMarketGroupInfo> createItemView(HMarketGroupInfo data) {
        MarketGroupManageItemView marketingEventItemView = new MarketGroupManageItemView(Global.getContext());
        marketingEventItemView.setIBusinessCircleListener(businessCircleListener);
        return marketingEventItemView;
    }

    /**
     * Set this before the list builds its rows; views made earlier keep the listener they were
     * given, which may be null.
     */
    public void setBusinessCircleListener(GroupSelectAdapter businessCircleListener){
        this.businessCircleListener = businessCircleListener;
    }
}
