/*
 * Binds one recently scheduled class: its name, a start-end time range, the student count, the
 * room and the teacher. Two divider views are shown only when vIsNext is set. Each empty text
 * field is cleared instead of keeping the value from a previous binding.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PHomeRecentArrangeCourseItemEntity;
import com.veldato.kezhansas.util.StrUtils;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 最近排课Itemview
 */
public class HomeRecentArrangeCourseItemView extends BaseItemView<PHomeRecentArrangeCourseItemEntity> {

    private TextView courseNameText;
    private TextView timeText;
    private TextView numText;
    private TextView roomNameText;
    private TextView teacherNameText;
    private PHomeRecentArrangeCourseItemEntity msg;
    private View line2;
    private View bottomLine;

    public HomeRecentArrangeCourseItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.home_recent_arrange_course_item, this, true);

        line2 = findViewById(R.id.ll_recent_course_line2);
        courseNameText = (TextView) findViewById(R.id.txt_course_name);
        timeText = (TextView) findViewById(R.id.txt_time);
        numText = (TextView) findViewById(R.id.txt_num);
        roomNameText = (TextView) findViewById(R.id.txt_room_name);
        teacherNameText = (TextView) findViewById(R.id.txt_teacher_name);
        bottomLine=findViewById(R.id.bottom_line);
    }

    @Override
    public PHomeRecentArrangeCourseItemEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(PHomeRecentArrangeCourseItemEntity msg) {
        this.msg = msg;

        //设置下一排课的样式
        if (this.msg.vIsNext) {
            // Both dividers are toggled together; INVISIBLE keeps their space in the layout, so
            // switching vIsNext does not shift the row's layout.
            line2.setVisibility(VISIBLE);
            bottomLine.setVisibility(VISIBLE);
        }else{
            line2.setVisibility(INVISIBLE);
            bottomLine.setVisibility(INVISIBLE);
        }

        //设置班级名称
        if (!TextUtils.isEmpty(this.msg.class_name)) {
            this.courseNameText.setText(this.msg.class_name);
        } else {
            this.courseNameText.setText("");
        }

        //设置上课时间
        String sTime = "";
        String eTime = "";
        // Each non-empty time is reduced by extractHourMinute and an empty one stays "", so a
        // missing end time leaves the text ending in a bare dash, and missing both gives just "-".
        if (!TextUtils.isEmpty(this.msg.stime)) {
            sTime = StrUtils.extractHourMinute(this.msg.stime);
        }
        if (!TextUtils.isEmpty(this.msg.etime)) {
            eTime = StrUtils.extractHourMinute(this.msg.etime);
        }
        this.timeText.setText(sTime + "-" + eTime);

        //设置上课人数
        if (!TextUtils.isEmpty(this.msg.student_num)) {
            // student_num is a string and is shown exactly as received.
            this.numText.setText(this.msg.student_num);
        } else {
            this.numText.setText("");
        }


        //设置上课教室
        if (!TextUtils.isEmpty(this.msg.room_name)) {
            this.roomNameText.setText(this.msg.room_name);
        } else {
            this.roomNameText.setText("");
        }


        //设置上课老师
        if (!TextUtils.isEmpty(this.msg.teacher_name)) {
            this.teacherNameText.setText(this.msg.teacher_name);

        } else {
            this.teacherNameText.setText("");
        }
    }
}
