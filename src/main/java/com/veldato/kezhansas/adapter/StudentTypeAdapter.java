/*
 * Single-choice list of student types. createViewForType clears every item's isSelect flag through
 * getFlowView, then sets the flag on the chosen item and refreshes the list.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PStudentType;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.StudentTypeItemView;

import java.util.List;

public class StudentTypeAdapter extends BaseListAdapter<PStudentType> {

    private int selectedPosition;
    public StudentTypeAdapter(List<PStudentType> datas) {
        super(datas);
        selectedPosition = -1;
    }

    @Override
    protected BaseItemView<PStudentType> createItemView(PStudentType reqItemEntity) {
        return new StudentTypeItemView(Global.getContext());
    }

    /**
     * Clears the flags without calling notifyDataSetChanged, so the caller must refresh.
     */
    public void getFlowView(){

        for(int i=0;i<getCount();i++){

            PStudentType vTemp = (PStudentType)getItem(i);

            if(vTemp != null){

                vTemp.isSelect = false;
            }


        }

    }

    public void createViewForType(int selected) {
        selectedPosition = selected;

        // Clearing must come first, or the previous choice would stay selected next to the new
        // one.
        getFlowView();

        PStudentType vTemp = (PStudentType)getItem(selectedPosition);
        // If no item comes back for selected, all flags stay cleared and no refresh is made.
        if(vTemp != null){
            vTemp.isSelect = true;
            notifyDataSetChanged();
        }

    }
}
