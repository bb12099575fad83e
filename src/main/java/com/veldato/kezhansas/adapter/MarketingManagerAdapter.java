/*
 * Lists PMarketingItemEntity records and hands each row's MarketingManagerItemView the
 * MarketingItemAdapter listener, so row buttons can report back. The listener is copied into a
 * view only when that view is created, so setMarketingManagerListener must run before the list
 * first builds its rows.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PMarketingItemEntity;
import com.veldato.kezhansas.listener.MarketingItemAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.MarketingManagerItemView;

import java.util.List;

public class MarketingManagerAdapter extends BaseListAdapter<PMarketingItemEntity> {
    /**
     * Stays null until the setter runs; a null value is passed as is to new views.
     */
    private MarketingItemAdapter marketingManagerListener;
    public MarketingManagerAdapter(List<PMarketingItemEntity> data) {
        super(data);
    }
    @Override
    protected BaseItemView<PMarketingItemEntity> createItemView(PMarketingItemEntity data) {
        MarketingManagerItemView ress = new MarketingManagerItemView(Global.getContext());
        ress.setIMarketingManagerItemBtnListener(marketingManagerListener);
        return ress;
    }

    /**
     * Views already built keep the listener they were given earlier.
     */
    public void setMarketingManagerListener(MarketingItemAdapter marketingManagerListener) {
        this.marketingManagerListener = marketingManagerListener;
    }
}
