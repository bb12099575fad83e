/*
 * Shows one row of a student's course record: class time, status, teacher, class name, sign-in
 * time and sign-in type. initViews inflates the row layout into this view and caches its text
 * views. setData then copies the entity's non-empty fields into those views and colours the status
 * by its exact value.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PStatisticalStuCourseInfoItemEntity;

/**
 * 学员课程明细
 */
public class StatisticalStuCourseInfoView extends RelativeLayout {


    // 课时
    private TextView classTimeText;
    // 课程状态
    private TextView classStatusText;
    // 老师
    private TextView teacherNameText;
    // 班级名字
    private TextView classNameText;
    // 签到时间
    private TextView signTimeText;
    // 签到方式
    private TextView signTypeText;
    // content布局
    private RelativeLayout contentLayout;


    /**
     * 构造方法
     */
    public StatisticalStuCourseInfoView(Context context) {
        super(context);

        initViews();
    }

    /**
     * 构造方法
     */
    public StatisticalStuCourseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * The content layout is cached along with the text views, but setData does not use it.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_statistical_stu_course_info, this, true);

        classTimeText = (TextView) findViewById(R.id.txt_class_time);
        classStatusText = (TextView) findViewById(R.id.txt_class_status);
        teacherNameText = (TextView) findViewById(R.id.txt_teacher_name);
        classNameText = (TextView) findViewById(R.id.txt_class_name);
        signTimeText = (TextView) findViewById(R.id.txt_sign_time);
        signTypeText = (TextView) findViewById(R.id.txt_sign_type);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

    }

    /**
     * entity must not be null. Any empty or null field keeps the text the view had before, and for
     * the status it also keeps the old colour.
     */
    public void setData(PStatisticalStuCourseInfoItemEntity entity, int rpos, int count) {

        if (!TextUtils.isEmpty(entity.class_time)) {
            classTimeText.setText(entity.class_time);
        }
        if (!TextUtils.isEmpty(entity.class_status)) {
            classStatusText.setText(entity.class_status);
            String status = entity.class_status;
            // 请假显示灰色，旷课显示红色，其余显示绿色
            if (TextUtils.equals(status, "\u8bf7\u5047")) {
                classStatusText.setTextColor(getResources().getColor(R.color.common_font_grey));
            } else if (TextUtils.equals(status, "\u65f7\u8bfe")) {
                classStatusText.setTextColor(getResources().getColor(R.color.common_red));
            } else {
                classStatusText.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
            }
        }

        if (!TextUtils.isEmpty(entity.teacher_name)) {
            teacherNameText.setText(entity.teacher_name);

        }
        if (!TextUtils.isEmpty(entity.class_name)) {
            classNameText.setText(entity.class_name);

        }
        if (!TextUtils.isEmpty(entity.sign_time)) {
            signTimeText.setText(entity.sign_time);

        }
        if (!TextUtils.isEmpty(entity.sign_type)) {
            signTypeText.setText(entity.sign_type);
        }
    }

}
