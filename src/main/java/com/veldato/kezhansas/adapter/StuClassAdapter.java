/*
 * Shows classes of students, one TeachingStyleStuClassItemView per PTeachingStyleStuClassEntity,
 * and manages per-student selection stored in each student's vIsSelect flag. All rows share the
 * click listener set through setClickListener. The select and deselect helpers change that flag on
 * one class's students. getFlowView and isClassAllSelected read the flag back. The helpers do not
 * refresh the list, so a caller that changes selection must trigger the redraw itself.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuClassEntity;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuInfoEntity;
import com.veldato.kezhansas.listener.TeachingStyleAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.TeachingStyleStuClassItemView;

import java.util.ArrayList;
import java.util.List;

public class StuClassAdapter extends BaseListAdapter<PTeachingStyleStuClassEntity>
{

    private String                          tag5 = this.getClass().getSimpleName();
    private TeachingStyleAdapter            clickListener2;

    public StuClassAdapter(List<PTeachingStyleStuClassEntity> yt){
        super(yt);

    }

    @Override
    protected BaseItemView<PTeachingStyleStuClassEntity> createItemView(PTeachingStyleStuClassEntity hTeacherEnty) {

        TeachingStyleStuClassItemView itemView = new TeachingStyleStuClassItemView(Global.getContext());
        // The listener is captured when the row is created, so it must be set before rows are
        // built.
        itemView.setITeachingStyleStuClassClickListener(clickListener2);
        return itemView;

    }

    /**
     * Collects the selected students across every class, in class order and then in student order
     * within each class. Null classes, null or empty student lists and null student entries are
     * skipped. If nothing is selected the result is an empty list, never null.
     */
    public ArrayList<PTeachingStyleStuInfoEntity> getFlowView() {
        ArrayList<PTeachingStyleStuInfoEntity> list = new ArrayList<PTeachingStyleStuInfoEntity>();
        list.clear();

        int n =getCount();
        for(int i=0; i<n; ++i) {
            PTeachingStyleStuClassEntity sce = (PTeachingStyleStuClassEntity) getItem(i);
            if (sce != null && sce.slist != null && sce.slist.size() > 0) {
                for (int z = 0; z < sce.slist.size(); ++z) {
                    PTeachingStyleStuInfoEntity see = sce.slist.get(z);
                    if (see != null && see.vIsSelect == true) {
                        list.add(see);
                    }
                }
            }
        }
        return list;
    }

    public void setClickListener(TeachingStyleAdapter clickListener2) {
        this.clickListener2 = clickListener2;
    }

    /**
     * Reports true unless some non-null student in the class is unselected, and it stops at the
     * first such student. A null class, a missing list or an empty list gives true. For the list
     * [selected, null, unselected], the null entry is skipped and the result is false.
     */
    public boolean isClassAllSelected(PTeachingStyleStuClassEntity ce)
    {
        boolean bAllSelected = true;
        if (ce != null && ce.slist != null && ce.slist.size() > 0) {
            for (int y = 0; y < ce.slist.size(); ++y) {
                PTeachingStyleStuInfoEntity selectStuEn = ce.slist.get(y);
                if (selectStuEn != null) {
                    if (selectStuEn.vIsSelect == false) {
                        bAllSelected = false;
                        break;
                    }
                }
            }
        }

        return bAllSelected;
    }

    /**
     * Sets vIsSelect on every non-null student of the class. It does not redraw, so call
     * notifyDataSetChanged or refresh afterwards.
     */
    public void selectAllStudents(PTeachingStyleStuClassEntity ce) {
        if ( ce != null && ce.slist != null && ce.slist.size() > 0) {
            for (int y = 0; y < ce.slist.size(); ++y) {

                PTeachingStyleStuInfoEntity selectStuEn = ce.slist.get(y);
                if (selectStuEn != null) {
                    selectStuEn.vIsSelect = true;
                }
            }
        }
    }

    /**
     * Clears vIsSelect on every non-null student of the class, the mirror of selectAllStudents. It
     * also leaves the redraw to the caller.
     */
    public void deselectAllStudents(PTeachingStyleStuClassEntity ce) {
        if ( ce != null && ce.slist != null && ce.slist.size() > 0) {
            for (int y = 0; y < ce.slist.size(); ++y) {

                PTeachingStyleStuInfoEntity selectStuEn = ce.slist.get(y);
                if (selectStuEn != null) {
                    selectStuEn.vIsSelect = false;
                }
            }
        }
    }
}
