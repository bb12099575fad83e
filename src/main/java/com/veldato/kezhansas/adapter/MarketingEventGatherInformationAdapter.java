/*
 * Lists PMarketingEventGatherInformationEntity records through BaseListAdapter, which holds the
 * data and row handling; this subclass only decides which view draws a row.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PMarketingEventGatherInformationEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.MarketingEventGatherInformation;

import java.util.List;

/**
 * 营销二维码 收集资料列表
 */
public class MarketingEventGatherInformationAdapter extends BaseListAdapter<PMarketingEventGatherInformationEntity> {
    public MarketingEventGatherInformationAdapter(List<PMarketingEventGatherInformationEntity> data) {
        super(data);
    }
    /**
     * Every row gets a MarketingEventGatherInformation view built on the Global application
     * context; the record passed in does not affect the choice, so all rows share one view type.
     */
    @Override
    protected BaseItemView<PMarketingEventGatherInformationEntity> createItemView(PMarketingEventGatherInformationEntity data) {
        return new MarketingEventGatherInformation(Global.getContext());
    }
}
