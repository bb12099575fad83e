package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.SelectCourseItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists courses for choosing. The isSelected flag on each entity carries the choice: selectByIds
 * sets it for courses whose ids appear in a text of ids, and getSelectedCourses collects the
 * flagged ones. getFlowView turns on selectAll, which makes rows created afterwards show as
 * selected.
 */
public class SelectCourseAdapter extends BaseListAdapter<PCourseEntity> {

    /**
     * Read only in createItemView, so it affects only rows built after getFlowView is called.
     */
    private boolean selectAll;
    private List<PCourseEntity> selectedCourses;

    public SelectCourseAdapter(List<PCourseEntity> data) {
        super(data);
        selectedCourses = new ArrayList<PCourseEntity>();
    }

    @Override protected BaseItemView<PCourseEntity> createItemView(PCourseEntity data) {
        SelectCourseItemView selectCourseItemView = new SelectCourseItemView(Global.getContext());
        if (selectAll) {
            selectCourseItemView.showSelected();
        }
        return selectCourseItemView;
    }

    /**
     * Sets isSelected on every course whose id appears as a whole token in ids and returns those
     * courses. Other courses keep their current flag, since nothing is cleared here.
     */
    public List<PCourseEntity> selectByIds(String ids) {
        List<PCourseEntity> courseEntities = new ArrayList<PCourseEntity>();
        for (int i = 0; i < getCount(); i++) {
            PCourseEntity entity = (PCourseEntity)getItem(i);
            if (entity != null) {
                if (containsId(ids, entity.id)) {
                    entity.isSelected = true;
                    courseEntities.add(entity);
                }
            }
        }
        notifyDataSetChanged();
        return courseEntities;
    }

    public void getFlowView() {
        selectAll = true;
    }

    /**
     * Finds id in ids only where it is not touching a letter or digit on either side. For example,
     * with ids "12,123" and id "2", the hit at index 1 follows '1' and the hit at index 4 follows
     * '1', so the result is false, while id "12" matches at index 0 because ',' follows it.
     */
    private static boolean containsId(String ids, String id) {
        int from = 0;
        int at;
        while ((at = ids.indexOf(id, from)) >= 0) {
            int end = at + id.length();
            boolean startOk = at == 0 || !Character.isLetterOrDigit(ids.charAt(at - 1));
            boolean endOk = end == ids.length() || !Character.isLetterOrDigit(ids.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            // Moves the search on by one character, so overlapping hits are still tried.
            from = at + 1;
        }
        return false;
    }

    /**
     * Refills and returns the same list object on each call, so a list returned earlier changes
     * when this is called again.
     */
    public List getSelectedCourses() {
        List<PCourseEntity> courses = getData();
        selectedCourses.clear();
        for (int i = 0; i < courses.size(); i++) {
            PCourseEntity entity = courses.get(i);
            if (entity.isSelected) {
                selectedCourses.add(entity);
            }
        }

        return selectedCourses;
    }
}
