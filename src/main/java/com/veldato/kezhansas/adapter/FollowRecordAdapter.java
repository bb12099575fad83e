/*
 * Shows follow-record entries by building a fresh ItemViewFollowRecord on the global context for
 * every entity. No listener is attached, so the rows carry no callbacks from this adapter.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PFollowRecordEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.ItemViewFollowRecord;

import java.util.ArrayList;

public class FollowRecordAdapter extends BaseListAdapter<PFollowRecordEntity> {

    public FollowRecordAdapter(ArrayList<PFollowRecordEntity> dataList) {
        super(dataList);
    }

    @Override
    protected BaseItemView<PFollowRecordEntity> createItemView(PFollowRecordEntity pFollowRecordEntity) {
        return new ItemViewFollowRecord(Global.getContext());
    }

}
