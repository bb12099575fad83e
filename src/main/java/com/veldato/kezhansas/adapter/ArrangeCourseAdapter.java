/*
 * Shows courses in groups, each row bound to a list of course entities, and can remove a single
 * course from whichever group holds it. Each row view gets the adapter's click callback when the
 * row view is made, so the callback must be set before rows are created.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PArrangeCourseEntity;
import com.veldato.kezhansas.listener.ArrangeCourseCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.ArrangeCourseListView;

import java.util.ArrayList;

public class ArrangeCourseAdapter extends BaseListAdapter<ArrayList<PArrangeCourseEntity>> {

    private ArrangeCourseCallback itemClickListener;

    public ArrangeCourseAdapter(ArrayList<ArrayList<PArrangeCourseEntity>> data) {
        super(data);
    }


    @Override
    protected BaseItemView<ArrayList<PArrangeCourseEntity>> createItemView(ArrayList<PArrangeCourseEntity> entity) {
        ArrangeCourseListView itemV2 = new ArrangeCourseListView(Global.getContext());
        itemV2.setItemClickListner(itemClickListener);
        return itemV2;
    }

    public void setItemClickListener(ArrangeCourseCallback listener) {
        this.itemClickListener = listener;
    }

    /**
     * Takes the first group whose list contains the course by equals. If that group is left empty,
     * the whole group is dropped. The list then refreshes once and the search stops. Example:
     * groups [[a,b],[c]] with c removed leave [[a,b]]. If no group holds the course, nothing
     * changes and no refresh happens.
     */
    public void removeCourse(PArrangeCourseEntity course) {
        int n = getCount();
        for (int i = 0; i < n; i++) {
            ArrayList<PArrangeCourseEntity> courses = (ArrayList<PArrangeCourseEntity>) getItem(i);
            boolean remove = courses.remove(course);
            if (remove) {
                if (courses.size() <= 0) {
                    removeItem(courses);
                }
                notifyDataSetChanged();
                return;
            }
        }
    }
}
