/*
 * List adapter that draws each HManageCircleInfo with a new ManageCircleItemView on the global
 * context; createItemView narrows its return type to ManageCircleItemView and attaches no
 * listener.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.ManageCircleItemView;

import java.util.List;

public class ManageCircleAdapter extends BaseListAdapter<HManageCircleInfo> {

    public ManageCircleAdapter(List<HManageCircleInfo> items) {
        super(items);
    }

    @Override
    protected ManageCircleItemView createItemView(HManageCircleInfo data) {
        ManageCircleItemView marketingEventItemView = new ManageCircleItemView(Global.getContext());
        return marketingEventItemView;
    }
}
