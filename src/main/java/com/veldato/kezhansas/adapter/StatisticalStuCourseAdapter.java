/*
 * Feeds student course statistics entities to a plain list and creates a new
 * StatisticalStuCourseItemView for each row with the application context from Global.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.PStatisticalStuCourseEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.StatisticalStuCourseItemView;

import java.util.List;

/**
 * 学生课程列表
 */
public class StatisticalStuCourseAdapter extends BaseListAdapter<PStatisticalStuCourseEntity> {

    public StatisticalStuCourseAdapter(List<PStatisticalStuCourseEntity> datas) {
        super(datas);
    }

    @Override
    protected BaseItemView createItemView(PStatisticalStuCourseEntity reqItemEntity) {
        return new StatisticalStuCourseItemView(Global.getContext());
    }

}
