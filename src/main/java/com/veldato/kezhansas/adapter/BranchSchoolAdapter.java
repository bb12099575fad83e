/*
 * Lists branch schools for picking one, with each row drawn by a SelectBranchSchoolItemView. The
 * selection is the vIsSelect flag on the entries: getFlowView clears it on all of them, and
 * createViewForType clears them all, then sets it on the chosen index and records that index.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PBranchSchoolEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.SelectBranchSchoolItemView;

import java.util.List;

public class BranchSchoolAdapter extends BaseListAdapter<PBranchSchoolEntity> {

    public BranchSchoolAdapter(List<PBranchSchoolEntity> data) {
        super(data);
    }

    @Override protected BaseItemView<PBranchSchoolEntity> createItemView(PBranchSchoolEntity data) {
        SelectBranchSchoolItemView branchSchoolItemView = new SelectBranchSchoolItemView(Global.getContext());
        return branchSchoolItemView;
    }

    /**
     * -1 means no branch school has been chosen through createViewForType yet.
     */
    private int selectedPosition = -1; //选中的位置

    // clears the selection of every item
    public void getFlowView() {
        for (int i = 0; i < getCount(); i++) {
            PBranchSchoolEntity entity = (PBranchSchoolEntity)getItem(i);
            if (entity != null) {
                entity.vIsSelect = false;
                // The list is refreshed once for each non-null entry, then once more after the
                // loop.
                notifyDataSetChanged();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Makes element the single selected entry. For example, with element 2 every flag is cleared
     * first, then entry 2 gets vIsSelect = true and selectedPosition becomes 2. If getItem returns
     * null for the index, nothing is marked but the index is still recorded.
     */
    public void createViewForType(int element) {
        getFlowView();
        if (element >= 0) {
            PBranchSchoolEntity entity  = (PBranchSchoolEntity)getItem(element);
            if (entity != null) {
                entity.vIsSelect = false;
            }
        }
        selectedPosition = element;
        PBranchSchoolEntity entity  = (PBranchSchoolEntity)getItem(selectedPosition);
        if (entity != null) {
            entity.vIsSelect = true;
            notifyDataSetChanged();
        }
    }
}
