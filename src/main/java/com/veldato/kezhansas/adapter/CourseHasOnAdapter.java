/*
 * Supplies course rows built as CourseHasOnItemView, each wired to the CourseCallback2 held in
 * this adapter when the row is created. Callers edit the list in place: one method removes a
 * course by id, and another inserts a course at the front and refreshes the list.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.listener.CourseCallback2;
import com.veldato.kezhansas.listener.Marker;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.CourseHasOnItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry:CourseHasOnAdapter
 * Des: 课程列表页(上架)  -- adapter
 */
public class CourseHasOnAdapter extends BaseListAdapter<PCourseEntity> {

    public CourseHasOnAdapter(ArrayList<PCourseEntity> dataList) {
        super(dataList);
    }

    private Marker courseListener;
    @Override
    protected BaseItemView<PCourseEntity> createItemView(PCourseEntity pCourseEntity) {
        // Each row gets whatever listener is in the field at this moment, so call
        // setCourseItemClickListener before the list builds its rows; a later call does not reach
        // views already created.
        CourseHasOnItemView itemView = new CourseHasOnItemView(Global.getContext());
        itemView.setCourseitemBtnClickListener(courseItemClickListener);
        return itemView;
    }

    private CourseCallback2 courseItemClickListener;
    public void setCourseItemClickListener(CourseCallback2 courseItemClickListener) {
        this.courseItemClickListener = courseItemClickListener;
    }

    public void setCourseListener(Marker courseListener) {
        this.courseListener = courseListener;
    }

    /**
     * 下架后,从列表移除
     * @param id
     */
    public void bringToTop(String id) {
        // Scans positions 0 to getCount()-1, removes only the first entity whose id matches, then
        // stops. id must not be null because equals is called on it, while an entity with a null
        // id simply never matches.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            PCourseEntity entity = (PCourseEntity) getItem(i);
            if (id.equals(entity.id)) {
                removeItem(entity);
                break;
            }
        }
    }

    /**
     * 上架后, 置顶
     * @param pCourseEntity
     */
    public void addToTop(PCourseEntity pCourseEntity) {
        // With no backing list yet, a new list holding just this course becomes the data;
        // otherwise the course is inserted at index 0 of the existing list so it appears first.
        // Both paths end in notifyDataSetChanged.
        if (null == this.getData()) {
            List<PCourseEntity> list = new ArrayList<>();
            list.add(0, pCourseEntity);
            setData(list);
        } else {
            this.getData().add(0, pCourseEntity);
        }
        notifyDataSetChanged();
    }
}
