/*
 * Shows one student's course summary as four hour totals: given, total, not used and leave. Each
 * total is formatted through the same string resource. setData fills the four text views that
 * initViews found after inflating the layout into this view.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PStatisticalStuCourseEntity;

/**
 * 学员课程明细title
 */
public class StatisticalStuCourseInfoTitleView extends RelativeLayout {

    // 赠送课时
    private TextView giveHoursText;
    // 总课时
    private TextView totalHoursText;
    // 未使用
    private TextView notUseHoursText;
    // 请假
    private TextView leaveHoursText;


    /**
     * 构造方法
     */
    public StatisticalStuCourseInfoTitleView(Context context) {
        super(context);

        initViews();
    }

    /**
     * 构造方法
     */
    public StatisticalStuCourseInfoTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Inflates with attachToRoot true, so the four text views become children of this view and can
     * be looked up directly.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_statistical_stu_course_info_title, this, true);

        giveHoursText = (TextView) findViewById(R.id.txt_give_course_hours);
        totalHoursText = (TextView) findViewById(R.id.txt_total_course_hours);
        notUseHoursText = (TextView) findViewById(R.id.txt_not_use_course_hours);
        leaveHoursText = (TextView) findViewById(R.id.txt_leave_course_hours);

    }


    /**
     * entity must not be null, because its fields are read directly. Each non-empty value is
     * passed as the argument of courseList_class_jie. A null or empty value leaves that text view
     * as it was, so a reused view can still show the previous entity's total.
     */
    public void setData(PStatisticalStuCourseEntity entity, int rpos, int count) {

        if (!TextUtils.isEmpty(entity.give_periods)) {
            giveHoursText.setText(getResources().getString(R.string.courseList_class_jie, entity.give_periods));
        }
        if (!TextUtils.isEmpty(entity.total_periods)) {
            totalHoursText.setText(getResources().getString(R.string.courseList_class_jie, entity.total_periods));
        }
        if (!TextUtils.isEmpty(entity.rest_periods)) {
            notUseHoursText.setText(getResources().getString(R.string.courseList_class_jie, entity.rest_periods));

        }
        if (!TextUtils.isEmpty(entity.unsign_periods)) {
            leaveHoursText.setText(getResources().getString(R.string.courseList_class_jie, entity.unsign_periods));

        }

    }

}
