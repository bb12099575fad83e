/*
 * Lists PMarketingStaffEntity records as MarketingStaffItemView rows and keeps a single-selection
 * rule by id: clearOtherSelections unselects every record except the one matching a given entity,
 * then redraws.
 */
package com.veldato.kezhansas.adapter;

import android.text.TextUtils;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PMarketingStaffEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.MarketingStaffItemView;

import java.util.List;

public class MarketingStaffAdapter extends BaseListAdapter<PMarketingStaffEntity> {
    public MarketingStaffAdapter(List<PMarketingStaffEntity> data) {
        super(data);
    }
    @Override
    protected BaseItemView<PMarketingStaffEntity> createItemView(PMarketingStaffEntity data) {
        return new MarketingStaffItemView(Global.getContext());
    }

    /**
     * Leaves the given entity's own vIsSelect as it is, so the caller sets that flag. Entries with
     * an empty id are skipped, and a null entity or one with an empty id clears nothing. Example:
     * with ids a, b and c and entity b, only b's flag is left untouched. The redraw runs in every
     * case.
     */
    public void clearOtherSelections(PMarketingStaffEntity entity) {
        List<PMarketingStaffEntity> entityList = getData();
        if(entityList != null && entityList.size() > 0){
            for(int i = 0; i < entityList.size(); i ++){
                PMarketingStaffEntity clearOne = entityList.get(i);
                if(clearOne != null && !TextUtils.isEmpty(clearOne.id) && entity != null && !TextUtils.isEmpty(entity.id)){
                    if(!TextUtils.equals(clearOne.id, entity.id)){
                        clearOne.vIsSelect = false;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
