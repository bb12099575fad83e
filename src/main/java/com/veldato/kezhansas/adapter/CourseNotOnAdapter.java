/*
 * Supplies course rows built as CourseNotOnItemView, each given the CourseCallback that is set
 * before the row is created. Callers edit the list in place: one method removes a course by id and
 * another adds a course at the front.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.listener.CourseCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.CourseNotOnItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry:CourseNotOnAdapter
 * Des: 课程列表页   --  adapter
 */
public class CourseNotOnAdapter extends BaseListAdapter<PCourseEntity> {

    public CourseNotOnAdapter(ArrayList<PCourseEntity> dataList) {
        super(dataList);
    }

    @Override
    protected BaseItemView<PCourseEntity> createItemView(PCourseEntity pCourseEntity) {
        // The listener is read when the row is made, so setCourseNotOnClickListener must come
        // before rows are built.
        CourseNotOnItemView itemView = new CourseNotOnItemView(Global.getContext());
        itemView.setClickListner(courseNotOnClickListener);
        return itemView;
    }

    private CourseCallback courseNotOnClickListener;
    public void setCourseNotOnClickListener(CourseCallback courseNotOnClickListener) {
        this.courseNotOnClickListener = courseNotOnClickListener;
    }

    /**
     * 从列表移除
     * @param id
     */
    public void bringToTop(String id) {
        // Removes only the first entity whose id equals the argument, then stops. A null argument
        // fails on equals, whereas null entity ids never match.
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
     * 非上架, 添加
     * @param pCourseEntity
     */
    public void addToTop(PCourseEntity pCourseEntity) {
        // When data is null, a new single-item list is passed to setData. Otherwise the course
        // goes to index 0 and notifyDataSetChanged is called, and that call is made only on this
        // in-place path.
        if (null == this.getData()) {
            List<PCourseEntity> list = new ArrayList<>();
            list.add(pCourseEntity);
            setData(list);
        } else {
            this.getData().add(0, pCourseEntity);
            notifyDataSetChanged();
        }
    }
}
