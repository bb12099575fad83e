/*
 * Lists PStuTypeEntity items and gives each row a new StuSrcItemView built from Global.context;
 * the adapter keeps no state of its own.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.component.PStuTypeEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.StuSrcItemView;

import java.util.List;

public class StuSrcAdapter extends BaseListAdapter<PStuTypeEntity> {


    public StuSrcAdapter(List<PStuTypeEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<PStuTypeEntity> createItemView(PStuTypeEntity reqItemEntity) {
        return new StuSrcItemView(Global.context);
    }

}
