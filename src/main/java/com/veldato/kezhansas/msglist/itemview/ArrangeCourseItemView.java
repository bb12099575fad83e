/*
 * One course row inside a time-slot block, showing the course name, room, teacher and student
 * count. ArrangeCourseListView builds one fresh for each course, so adapters never recycle it. Its
 * constructors inflate the layout and wire both click targets at once.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PArrangeCourseEntity;
import com.veldato.kezhansas.listener.ArrangeCourseCallback;

public class ArrangeCourseItemView extends RelativeLayout implements View.OnClickListener {
	private final String tag = "ArrangeCourseItemView";

	private PArrangeCourseEntity entity;

	private TextView nameView, roomView, numView, teacherView;
	private RelativeLayout mainLayout;
	private ImageView delView;

	private ArrangeCourseCallback listener;

	public ArrangeCourseItemView(Context context) {
		super(context);
		initView();
	}

	public ArrangeCourseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ArrangeCourseItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.arrange_course_itemview, this, true);

		delView = (ImageView) findViewById(R.id.btn_del);
		delView.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.text_name);
		roomView = (TextView) findViewById(R.id.text_room);
		teacherView = (TextView) findViewById(R.id.text_teacher);
		numView = (TextView) findViewById(R.id.text_num);

		mainLayout = (RelativeLayout) findViewById(R.id.rela_main);
		mainLayout.setOnClickListener(this);
	}

	/**
	 * Clicks are ignored until a callback is set; the delete image reports onCourseArranged and
	 * the main layout reports onCourseRemoved, each with the bound entity.
	 */
	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}

		if (v == delView) {
			listener.onCourseArranged(entity);
		} else if (v == mainLayout) {
			listener.onCourseRemoved(entity);
		}
	}

	/**
	 * A null entity leaves the previous texts on screen. A missing teacher shows a placeholder
	 * string, and a count of 0 or less shows the hint, while a count of 5 is formatted into
	 * arrange_studentNum.
	 */
	public void setData(PArrangeCourseEntity entity) {
		this.entity = entity;
		if (this.entity != null) {
			roomView.setText(this.entity.croom);

			if(!TextUtils.isEmpty(this.entity.tname)){
				teacherView.setText(this.entity.tname);
			}else{
				teacherView.setText(getResources().getString(R.string.arrange_teacher_empty));
			}

			int studentNum = this.entity.num;
			if (studentNum > 0) {
				numView.setText(getResources().getString(R.string.arrange_studentNum, studentNum));
			} else {
				numView.setText(getResources().getString(R.string.arrange_studentNum_hint));
			}

			nameView.setText(this.entity.cname);
		}
	}


	public void setOnItemClickListener(ArrangeCourseCallback listener) {
		this.listener = listener;
	}
}
