/*
 * Lists a student's course schedule entries with one StuCourseScheduItemView each; getFlowView
 * flags the first entry and refreshes the list.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.component.StuCourseScheduItemView;
import com.veldato.kezhansas.entityv2.PStuCourseScheduItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;

import java.util.List;

/**
 * 学生课表适配器
 */
public class StuCourseScheduAdapter extends BaseListAdapter<PStuCourseScheduItemEntity> {

    public StuCourseScheduAdapter(List<PStuCourseScheduItemEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView<PStuCourseScheduItemEntity> createItemView(PStuCourseScheduItemEntity reqItemEntity) {
        return new StuCourseScheduItemView(Global.context);
    }

    /**
     * Only sets vIsFirst on the current first entry and leaves other entries' flags as they are.
     * On null or empty data it just refreshes.
     */
    public void getFlowView() {

        List<PStuCourseScheduItemEntity> datas = getData();
        if (datas != null && datas.size() > 0) {
            // mark the first item
            PStuCourseScheduItemEntity vo = datas.get(0);
            vo.vIsFirst = true;
        }
        notifyDataSetChanged();

    }
}
