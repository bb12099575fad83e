/*
 * Binds one PStuCourseScheduItemEntity to a schedule row built on BaseItemView. initView inflates
 * the row layout and caches its views. setMsg stores the entity so getMsg can return it, then
 * writes course name, time range, classroom, teacher and class name into the text views. It also
 * shows the separator line only for the entity marked vIsFirst, and puts a signed or unsigned icon
 * to the right of the title.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PStuCourseScheduItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class StuCourseScheduItemView extends BaseItemView<PStuCourseScheduItemEntity> {


    private ItemViewLine lineView;

    private TextView titleText;

    private TextView timeText;
    private TextView locationText;

    private TextView teacherText;
    private TextView courseText;

    /**
     * Holds the last entity passed to setMsg, and stays null before the first call.
     */
    private PStuCourseScheduItemEntity msg;

    public StuCourseScheduItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.course_schedu_itemview_layout, this, true);

        lineView = (ItemViewLine) findViewById(R.id.viewline);

        titleText = (TextView) findViewById(R.id.txt_title);
        timeText = (TextView) findViewById(R.id.txt_time);
        locationText = (TextView) findViewById(R.id.txt_loc);
        teacherText = (TextView) findViewById(R.id.txt_teacher);
        courseText = (TextView) findViewById(R.id.txt_course);
    }

    @Override
    public PStuCourseScheduItemEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(PStuCourseScheduItemEntity obj) {

        this.msg = obj;

        // The separator line is shown only for an entity whose vIsFirst is set.
        if (obj.vIsFirst) {

            lineView.setVisibility(VISIBLE);
        } else {

            lineView.setVisibility(GONE);
        }

        PStuCourseScheduItemEntity courseEntity = obj;

        String course_name = courseEntity.course_name;
        if (!TextUtils.isEmpty(course_name)) {
            titleText.setText(course_name);
        } else {
            titleText.setText("");
        }

        // Built without empty checks, so a null part appears as the word "null". For example, date
        // "D", stime "S" and etime "E" give "D  S-E", with two spaces after the date.
        String time = courseEntity.date + "  " +courseEntity.stime + "-" + courseEntity.etime;
        timeText.setText(time);

        String classroom = courseEntity.classroom;
        if (!TextUtils.isEmpty(classroom)) {
            locationText.setText(classroom);
        } else {
            locationText.setText("");
        }

        String teacher = courseEntity.teacher;
        if (!TextUtils.isEmpty(teacher)) {
            teacherText.setText(teacher);
        } else {
            teacherText.setText("");
        }

        String class_name = courseEntity.class_name;
        if (!TextUtils.isEmpty(class_name)) {
            courseText.setText(class_name);
        } else {
            courseText.setText("");
        }

        Drawable drawable = null;
        // A non-empty sign value selects the signed icon, while null or "" selects the unsigned
        // one.
        if(!TextUtils.isEmpty(courseEntity.sign)){

            drawable  = getResources().getDrawable(R.drawable.sign_up_has);
        }else{

            drawable  = getResources().getDrawable(R.drawable.sign_up_not);
        }
        // setCompoundDrawables draws a drawable using its own bounds, so without these bounds the
        // icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
        titleText.setCompoundDrawablePadding(10);//设置图片和text之间的间距
    }
}
