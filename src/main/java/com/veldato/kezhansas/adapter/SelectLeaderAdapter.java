package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HStaffInfo;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.SelectLeaderItemView;

import java.util.List;

/**
 * Lists staff entries for picking a leader. Every row view is built with the same selectable flag,
 * which is fixed at construction.
 */
public class SelectLeaderAdapter extends BaseListAdapter<HStaffInfo> {

    private boolean selectable = false;

    public SelectLeaderAdapter(List<HStaffInfo> data ,boolean selectable) {
        super(data);
        this.selectable = selectable;
    }


    @Override
    protected SelectLeaderItemView createItemView(HStaffInfo entity) {
        // The flag goes to each row view unchanged.
        SelectLeaderItemView  selectLeaderItemView = new SelectLeaderItemView(Global.getContext(),selectable);

        return selectLeaderItemView;
    }
}
