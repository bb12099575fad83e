/*
 * Lists PMarketingEventRegisterNumStatisticalEntity records through BaseListAdapter, which holds
 * the data and row handling; this subclass only decides which view draws a row.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PMarketingEventRegisterNumStatisticalEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.MarketingEventRegisterNumStatistical;

import java.util.List;

public class MarketingEventRegisterNumStatisticalAdapter extends BaseListAdapter<PMarketingEventRegisterNumStatisticalEntity> {

    public MarketingEventRegisterNumStatisticalAdapter(List<PMarketingEventRegisterNumStatisticalEntity> data) {
        super(data);
    }

    /**
     * Every row gets a MarketingEventRegisterNumStatistical view built on the Global application
     * context; the record passed in does not affect the choice, so all rows share one view type.
     */
    @Override
    protected BaseItemView<PMarketingEventRegisterNumStatisticalEntity> createItemView(PMarketingEventRegisterNumStatisticalEntity data) {
        return new MarketingEventRegisterNumStatistical(Global.getContext());
    }
}
