/*
 * Lists PProductQrcodeEntity records with MarketingSaveQrcodeItemView rows built on the Activity
 * given to the constructor rather than on the Global context. getFlowView marks every record as
 * selected and redraws the list.
 */
package com.veldato.kezhansas.adapter;

import android.app.Activity;

import com.veldato.kezhansas.entityv2.PProductQrcodeEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.MarketingSaveQrcodeItemView;

import java.util.List;

public class MarketingSaveQrcodeAdapter extends BaseListAdapter<PProductQrcodeEntity> {
    private String tag2 = getClass().getSimpleName();
    /**
     * Kept so that each row view is created with this Activity as its context.
     */
    private Activity activity;
    public MarketingSaveQrcodeAdapter(Activity activity, List<PProductQrcodeEntity> data) {
        super(data);
        this.activity = activity;
    }
    @Override
    protected BaseItemView<PProductQrcodeEntity> createItemView(PProductQrcodeEntity data) {
        MarketingSaveQrcodeItemView ress = new MarketingSaveQrcodeItemView(activity);
        return ress;
    }

    /**
     * Sets vIsSelect to true on each non-null item from index 0 to getCount()-1; with 3 items, all
     * 3 end up selected. The redraw runs even when the list is empty.
     */
    public void getFlowView(){
        int total = getCount();
        if (total > 0){
            for(int i = 0;i<total;i++){
                PProductQrcodeEntity entity = (PProductQrcodeEntity)getItem(i);
                if (entity != null){
                    entity.vIsSelect = true;
                }
            }
        }
        notifyDataSetChanged();
    }
}
