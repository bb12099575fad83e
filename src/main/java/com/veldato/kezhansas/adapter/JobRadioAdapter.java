/*
 * Backs a multi-choice list of jobs in which each entity's vIsSelect flag holds its selection
 * state. createViewForType toggles one row, selectByIds replaces the selection from a
 * comma-separated id string, and getFlowView collects the flagged entities. Each item view gets
 * the click listener held when that view is created.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PJobEntity;
import com.veldato.kezhansas.listener.JobCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.JobRadioItemView;

import java.util.ArrayList;

public class JobRadioAdapter extends BaseListAdapter<PJobEntity> {

    private JobCallback staffJobClickListener;
    /**
     * Result list for getFlowView; the same instance is returned on every call.
     */
    private ArrayList<PJobEntity> selectedItems = new ArrayList<>();

    public JobRadioAdapter(ArrayList<PJobEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<PJobEntity> createItemView(PJobEntity reqItemEntity) {
        // The listener is copied when the view is created, so set it before the list builds its
        // views.
        JobRadioItemView o = new JobRadioItemView(Global.getContext());
        o.setStaffJobItemClickListener(staffJobClickListener);
        return o;
    }

    /**
     * Rebuilds selectedItems from scratch, so a list returned earlier is emptied and refilled by
     * the next call.
     */
    public ArrayList getFlowView() {
        ArrayList<PJobEntity> datas = (ArrayList<PJobEntity>) getData();
        selectedItems.clear();
        for (int i = 0; i < datas.size(); i++) {
            PJobEntity jobEntity = datas.get(i);
            if (jobEntity.vIsSelect) {
                selectedItems.add(jobEntity);
            }
        }
        return selectedItems;
    }

    int position = -1;

    public void createViewForType(int position) {

        this.position = position;

        PJobEntity vTeamEntity = (PJobEntity) getItem(this.position);
        if (vTeamEntity != null) {
            // Flips the flag: a selected row becomes unselected, and an unselected row becomes
            // selected.
            vTeamEntity.vIsSelect = vTeamEntity.vIsSelect ? false : true;
            notifyDataSetChanged();
        }

    }

    public void setStaffJobItemClickListener(JobCallback mListener) {
        this.staffJobClickListener = mListener;
    }

    public void selectByIds(String ids) {

        clearSelection();

        // ids must not be null. "3,7" splits to {"3","7"}, and each part is compared with every
        // row's id.
        String[] idArray = ids.split(",");

        for (int i = 0; i < getCount(); i++) {
            PJobEntity vStudentEntity = (PJobEntity) getItem(i);
            for (int j = 0; j < idArray.length; j++) {

                if (idArray[j].equals(vStudentEntity.id)) {
                    vStudentEntity.vIsSelect = true;
                    notifyDataSetChanged();
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (int i = 0; i < getCount(); i++) {
            PJobEntity vStudentEntity = (PJobEntity) getItem(i);

            if (vStudentEntity != null) {
                vStudentEntity.vIsSelect = false;
                notifyDataSetChanged();
            }
        }
        notifyDataSetChanged();
    }

}
