/*
 * Keeps a single-choice list of departments. createViewForType moves the choice to one row: it
 * clears every item's vIsSelect flag, sets the flag on the chosen entity and refreshes the list.
 * selectedPosition remembers that row for getFlowView. selectById marks rows by numeric id instead
 * and does not change selectedPosition.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PDepartmentOfStaffEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.DepartmentRadioItemView;

import java.util.ArrayList;

public class DepartmentRadioAdapter extends BaseListAdapter<PDepartmentOfStaffEntity> {

    /**
     * Index of the row chosen through createViewForType; it is -1 until the first call.
     */
    private int selectedPosition = -1;

    public DepartmentRadioAdapter(ArrayList<PDepartmentOfStaffEntity> datas) {
        super(datas);
    }

    /**
     * Returns the remembered index, or -1 when no row has been chosen through createViewForType.
     */
    public int getFlowView() {
        return selectedPosition;
    }

    @Override
    protected BaseItemView<PDepartmentOfStaffEntity> createItemView(PDepartmentOfStaffEntity reqItemEntity) {
        return new DepartmentRadioItemView(Global.getContext());
    }

    public void createViewForType(int position) {


        // Clears all flags first so only the new row stays selected; the list refreshes only when
        // the new position yields an item.
        clearSelection();

        if (selectedPosition >= 0) {
            PDepartmentOfStaffEntity vTeamEntity = (PDepartmentOfStaffEntity) getItem(selectedPosition);
            if (vTeamEntity != null) {
                vTeamEntity.vIsSelect = false;
            }
        }
        selectedPosition = position;

        PDepartmentOfStaffEntity vTeamEntity = (PDepartmentOfStaffEntity) getItem(selectedPosition);
        if (vTeamEntity != null) {
            vTeamEntity.vIsSelect = true;
            notifyDataSetChanged();
        }
    }

    /**
     * did must parse as an int, or Integer.parseInt throws NumberFormatException; for example "12"
     * selects the entity with id 12. Flags set earlier stay set.
     */
    public void selectById(String did) {
        for (int i = 0; i < getCount(); i++) {
            PDepartmentOfStaffEntity vStudentEntity = (PDepartmentOfStaffEntity) getItem(i);
            if (vStudentEntity != null) {
                if (vStudentEntity.id == Integer.parseInt(did)) {
                    vStudentEntity.vIsSelect = true;
                    notifyDataSetChanged();
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (int i = 0; i < getCount(); i++) {
            PDepartmentOfStaffEntity departmentEntity = (PDepartmentOfStaffEntity) getItem(i);
            if (departmentEntity != null) {
                departmentEntity.vIsSelect = false;
                notifyDataSetChanged();
            }
        }
        notifyDataSetChanged();
    }
}
