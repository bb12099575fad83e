/*
 * Lists a student's purchase records with one StuPInfoBugInfoItemView per row, built from the
 * application context, and keeps no selection or listener state.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PStupBuyInfoEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.StuPInfoBugInfoItemView;

import java.util.List;

public class StuPInfoBugInfoAdapter extends BaseListAdapter<PStupBuyInfoEntity> {
    public StuPInfoBugInfoAdapter(List<PStupBuyInfoEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<PStupBuyInfoEntity> createItemView(PStupBuyInfoEntity reqItemEntity) {
        return new StuPInfoBugInfoItemView(Global.getContext());
    }


}
