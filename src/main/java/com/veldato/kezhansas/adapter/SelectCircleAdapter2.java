package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.SelectCircleItemView;

import java.util.List;

/**
 * Lists circle entries with one SelectCircleItemView per row. createItemView narrows its return
 * type to that view class and does not use the entry passed in.
 */
public class SelectCircleAdapter2 extends BaseListAdapter<HManageCircleInfo> {

    public SelectCircleAdapter2(List<HManageCircleInfo> data) {
        super(data);
    }

    @Override
    protected SelectCircleItemView createItemView(HManageCircleInfo mc) {
        SelectCircleItemView groupListItemV2 = new SelectCircleItemView(Global.getContext());

        return groupListItemV2;
    }
}
