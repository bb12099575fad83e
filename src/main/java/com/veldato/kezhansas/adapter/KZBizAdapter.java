/*
 * Backs a list of PKZBizEntity records with the shared BaseListAdapter, which keeps the data; each
 * row is drawn by a KZBizItemView.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PKZBizEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.KZBizItemView;

import java.util.List;

public class KZBizAdapter extends BaseListAdapter<PKZBizEntity> {
    public KZBizAdapter(List<PKZBizEntity> data) {
        super(data);
    }

    /**
     * The record argument plays no part, so every row gets the same view type, built on the Global
     * context.
     */
    @Override
    protected BaseItemView<PKZBizEntity> createItemView(PKZBizEntity data) {
        return new KZBizItemView(Global.getContext());
    }
}
