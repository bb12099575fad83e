/*
 * Shows child training-type categories by building a TrainTypeChildItemView from Global.context
 * for each PCatChildEntity. The entity argument is not used to choose the view, so every row has
 * the same class.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PCatChildEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.TrainTypeChildItemView;

import java.util.List;

public class TrainTypeChildAdapter extends BaseListAdapter<PCatChildEntity> {

    public TrainTypeChildAdapter(List<PCatChildEntity> dataList) {
        super(dataList);
    }

    @Override
    protected BaseItemView<PCatChildEntity> createItemView(PCatChildEntity pCatChildEntity) {
        TrainTypeChildItemView itemView = new TrainTypeChildItemView(Global.context);
        return itemView;
    }
}
