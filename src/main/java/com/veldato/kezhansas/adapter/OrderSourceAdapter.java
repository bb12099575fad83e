/*
 * Shows PPayStatus options and keeps at most one of them flagged through isSelect.
 * createViewForType stores the chosen index, clears every flag through getFlowView, then sets the
 * flag on the item at that index and redraws.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PPayStatus;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.OrderSourceItemView;

import java.util.List;

public class OrderSourceAdapter extends BaseListAdapter<PPayStatus> {
    /**
     * Holds the last index given to createViewForType; it starts at -1.
     */
    private int selectedIndex = -1; // 记录当前选中的索引
    public OrderSourceAdapter(List<PPayStatus> data) {
        super(data);
    }
    @Override
    protected BaseItemView<PPayStatus> createItemView(PPayStatus data) {
        return new OrderSourceItemView(Global.getContext());
    }
    /**
     * Sets isSelect to false on each non-null item and redraws, leaving nothing selected.
     */
    public void getFlowView() {
        for (int i = 0;i<getCount();i++){
            PPayStatus entity = (PPayStatus) getItem(i);
            if (entity != null){
                entity.isSelect = false;
                notifyDataSetChanged();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Example: with three options and type 1, all three flags are cleared first, and then only
     * item 1 is set.
     */
    public void createViewForType(int type) {
        selectedIndex = type;
        getFlowView();
        if (selectedIndex >= 0){
            PPayStatus entity = (PPayStatus) getItem(selectedIndex);
            if (entity != null){
                entity.isSelect = false;
            }
        }
        PPayStatus entity = (PPayStatus) getItem(selectedIndex);
        if (entity != null){
            entity.isSelect = true;
            notifyDataSetChanged();
        }
    }
}
