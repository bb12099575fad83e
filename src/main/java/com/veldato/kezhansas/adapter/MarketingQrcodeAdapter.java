/*
 * Lists PMarketingQrcodeEntity records as MarketingQrcodeItemView rows and hands each new row the
 * MarketingQrcodeCallback stored here. The callback is copied into a view only at creation, so
 * setMarketingQrcodeListener must run before the list first builds its rows.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PMarketingQrcodeEntity;
import com.veldato.kezhansas.listener.MarketingQrcodeCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.MarketingQrcodeItemView;

import java.util.List;

public class MarketingQrcodeAdapter extends BaseListAdapter<PMarketingQrcodeEntity> {
    /**
     * Null until the setter runs; new views receive whatever value it holds at that moment.
     */
    private MarketingQrcodeCallback marketingQrcodeListener;
    public MarketingQrcodeAdapter(List<PMarketingQrcodeEntity> data) {
        super(data);
    }
    @Override
    protected BaseItemView<PMarketingQrcodeEntity> createItemView(PMarketingQrcodeEntity data) {
        MarketingQrcodeItemView ress = new MarketingQrcodeItemView(Global.getContext());
        ress.setIMarketingQrcodeListener(marketingQrcodeListener);
        return ress;
    }
    /**
     * Rows created before this call keep their earlier listener.
     */
    public void setMarketingQrcodeListener(MarketingQrcodeCallback marketingQrcodeListener) {
        this.marketingQrcodeListener = marketingQrcodeListener;
    }
}
