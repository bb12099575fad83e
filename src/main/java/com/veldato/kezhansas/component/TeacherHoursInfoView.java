/*
 * Shows one teacher-hours entry: it inflates a fixed layout, keeps its six text views, and setData
 * copies one entity's course, class, student count and lesson counts into them.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PTeacherHoursInfoItemEntity;

public class TeacherHoursInfoView extends LinearLayout{

	private boolean init=false;

	private TextView courseName;      // 课程名
	private TextView className;       // 班级名
	private TextView studentNum;      // 学员数

	private TextView arrangeTotal;    // 总代课节数
	private TextView hasClass;        // 代课完成节数
	private TextView notClass;        // 剩余节数

	public TeacherHoursInfoView(Context context) {
		super(context);
		initView();
	}

	public TeacherHoursInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView(){
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_teacher_hours_info,this,true);

		courseName = (TextView) findViewById(R.id.txt_course_name);

		className   = (TextView) findViewById(R.id.txt_class_num);

		studentNum    = (TextView)    findViewById(R.id.txt_student_num);
		arrangeTotal  = (TextView) findViewById(R.id.txt_arrange_course_total);
		hasClass      = (TextView) findViewById(R.id.txt_has_class);
		notClass      = (TextView) findViewById(R.id.txt_not_class);
	}

	/**
	 * item must not be null. Each field is written only when it is non-empty, so an empty field
	 * keeps whatever text the view showed before, including text from an earlier item when the
	 * view is reused. The student and lesson counts are formatted through string resources, with
	 * the raw string passed as the format argument.
	 */
	public void setData(PTeacherHoursInfoItemEntity item, int index, int cnt){
		if(!TextUtils.isEmpty(item.course_name)) {
			courseName.setText(item.course_name);
		}

		if(!TextUtils.isEmpty(item.class_name)){
			className.setText(item.class_name);
		}

		if(!TextUtils.isEmpty(item.stu_num)) {
			studentNum.setText(getResources().getString(R.string.statistical_teacher_hours_ge,item.stu_num));
		}

		if(!TextUtils.isEmpty(item.arrange)){
			arrangeTotal.setText(getResources().getString(R.string.courseList_class_jie,item.arrange));
		}

		if(!TextUtils.isEmpty(item.finish)) {
			hasClass.setText(getResources().getString(R.string.courseList_class_jie,item.finish));
		}

		if(!TextUtils.isEmpty(item.remain)) {
			notClass.setText(getResources().getString(R.string.courseList_class_jie, item.remain));
		}
	}
}
