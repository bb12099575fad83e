/*
 * Lists PCatEntity categories as TrainTypeItemView rows built with Global.context. setItemListener
 * stores one ObjectAdapter, and createItemView attaches it to every new row.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PCatEntity;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.TrainTypeItemView;

import java.util.List;

public class TrainTypeAdapter extends BaseListAdapter<PCatEntity> {
     private ObjectAdapter itemListener;

    public TrainTypeAdapter(List<PCatEntity> t) {
        super(t);
    }

    @Override
    protected BaseItemView<PCatEntity> createItemView(PCatEntity cat) {
        TrainTypeItemView v = new TrainTypeItemView(Global.context);
        // The listener is read only at row creation, so replacing it later affects only rows built
        // afterwards.
        v.setIItemListener(itemListener);
        return v;
    }

    public void setItemListener(ObjectAdapter itemListener) {
        this.itemListener = itemListener;
    }
}
