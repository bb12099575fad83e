/*
 * List adapter that draws each agency inner event with an AgencyInnerEventItemView and keeps the
 * selection in each entity's vIsSelect flag. The listener from setActionListener is copied into
 * each item view at creation, so rows built earlier keep what they had. getFlowView clears every
 * flag, and deselectOthers clears all but rows sharing the given entity's id. Both only change the
 * data in place; neither redraws the list.
 */
package com.veldato.kezhansas.adapter;

import android.text.TextUtils;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PAgencyInnerEventEntity;
import com.veldato.kezhansas.listener.AgencyEventAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.AgencyInnerEventItemView;

import java.util.List;

public class AgencyInnerEventAdapter extends BaseListAdapter<PAgencyInnerEventEntity> {

    private AgencyEventAdapter agencyInnerEventListener;

    public AgencyInnerEventAdapter(List<PAgencyInnerEventEntity> items) {
        super(items);
    }

    @Override
    protected BaseItemView<PAgencyInnerEventEntity> createItemView(PAgencyInnerEventEntity data) {
        AgencyInnerEventItemView btnFlowItemView = new AgencyInnerEventItemView(Global.getContext());
        btnFlowItemView.setIAgencyInnerEventListener(agencyInnerEventListener);
        return btnFlowItemView;
    }

    /**
     * Walks the first getCount rows and sets each vIsSelect to false; an empty or null list is
     * skipped.
     */
    public void getFlowView(){
        List<PAgencyInnerEventEntity> list = this.getData();
        int count  = this.getCount();
        if (list != null && list.size() > 0){
            for (int i = 0; i< count;i++ ){
                PAgencyInnerEventEntity entity = list.get(i);
                entity.vIsSelect = false;
            }
        }
    }

    public void setActionListener(AgencyEventAdapter agencyInnerEventListener){
        this.agencyInnerEventListener = agencyInnerEventListener;
    }

    public void deselectOthers(PAgencyInnerEventEntity entity){
        List<PAgencyInnerEventEntity> list = this.getData();
        int count  = this.getCount();
        if (list != null && list.size() > 0){
            for (int i = 0; i< count;i++ ){
                PAgencyInnerEventEntity tmp = list.get(i);
                String a = tmp.id;
                String b = entity.id;
                // Example: with row ids A, B, C and an entity with id B, rows A and C are cleared
                // while B keeps its flag. TextUtils.equals treats two null ids as equal, so
                // null-id rows survive when the entity's id is also null.
                if (!TextUtils.equals(a,b)) tmp.vIsSelect = false;
            }
        }
    }
}
