/*
 * List adapter for the courses inside one group, drawing each CourseInfo with a new
 * CourseSelectChildItemView on the global context; it attaches no listener of its own to the rows.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HCourseSelectEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.CourseSelectChildItemView;

import java.util.List;

public class CourseSelectChildAdapter extends BaseListAdapter<HCourseSelectEntity.CourseInfo> {

    public CourseSelectChildAdapter(List<HCourseSelectEntity.CourseInfo> items) {
        super(items);
    }

    @Override
    protected BaseItemView createItemView(HCourseSelectEntity.CourseInfo data) {
        return new CourseSelectChildItemView(Global.getContext());
    }

}
