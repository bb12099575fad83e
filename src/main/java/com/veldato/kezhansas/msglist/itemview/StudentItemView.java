/*
 * Renders one intent or enrolled student row from a PStudentItemEntity and forwards button taps to
 * a StudentStatusCallback along with this view's listType. The constructor fixes listType and
 * sourceType, initView inflates item_student_intent_and_normal and caches its children, and setMsg
 * fills them. An effective type, the entity's type or its data_type when listType is 3, decides
 * whether advisory or signup fields are shown, while listType decides the labels, the flag image
 * and whether the delete button or a spacer appears.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.CircleImageView;
import com.veldato.kezhansas.listener.StudentStatusCallback;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class StudentItemView extends BaseItemView<PStudentItemEntity> implements View.OnClickListener {
	private PStudentItemEntity msgEntity;

	private RelativeLayout parentLayout;
	private View bottomLayout;
	private View line3;
	private CircleImageView logoView;
	private ImageView flagView;
	private TextView studentName;
	private TextView channelName;
	private TextView followOvertime;
	private TextView courseName;
	private TextView editButton;
	private TextView followingButton;
	private TextView deleteButton;
	private TextView phoneButton;
	private TextView startTime;
	private TextView spaceView;
	private TextView courseTitle;
	private TextView dateTitle;

	private StudentStatusCallback listener;

	/**
	 * Passed through to every callback so a shared StudentStatusCallback can tell which list the
	 * click came from.
	 */
	private int listType;
	/**
	 * Only consulted when listType is 0, where sourceType 6 swaps the delete button for the
	 * spacer.
	 */
	private int sourceType;

	public StudentItemView(Context context, int listType, int sourceType) {
		super(context);
		this.listType = listType;
		this.sourceType = sourceType;
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_student_intent_and_normal, this, true);
		parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
		parentLayout.setOnClickListener(this);
		courseTitle = (TextView) findViewById(R.id.text_cname_title);
		dateTitle = (TextView) findViewById(R.id.text_date);
		//视图相关
		flagView = (ImageView) findViewById(R.id.img_flag);
		studentName = (TextView) findViewById(R.id.text_sname);
		channelName = (TextView) findViewById(R.id.txt_student_channel);
		followOvertime = (TextView) findViewById(R.id.txt_follow_overtime);
		courseName = (TextView) findViewById(R.id.text_cname);
		startTime = (TextView) findViewById(R.id.text_startTime);
		spaceView = (TextView) findViewById(R.id.tv_space);

		editButton = (TextView) findViewById(R.id.txt_edit);
		editButton.setOnClickListener(this);

		followingButton = (TextView) findViewById(R.id.txt_following);
		followingButton.setOnClickListener(this);
		deleteButton = (TextView) findViewById(R.id.txt_del);
		deleteButton.setOnClickListener(this);
		phoneButton = (TextView) findViewById(R.id.txt_tel);
		phoneButton.setOnClickListener(this);
		logoView = (CircleImageView) findViewById(R.id.img_logo);
		bottomLayout = findViewById(R.id.layout_bottom);
		line3 = findViewById(R.id.v_line3);
	}

	@Override
	public PStudentItemEntity getMsg() {
		return msgEntity;
	}

	@Override
	public void onClick(View v) {
		// Mapping by view identity: phone to onLeave, following to onExcused, delete to
		// onTransfer, edit to onRemove, row to onAttend.
		if (null != listener) {
			if (v == phoneButton) {
				listener.onLeave(msgEntity, listType);
			} else if (v == followingButton) {
				listener.onExcused(msgEntity, listType);
			} else if (v == deleteButton) {
				listener.onTransfer(msgEntity, listType);
			} else if (v == editButton) {
				listener.onRemove(msgEntity, listType);
			} else if (v == parentLayout) {
				listener.onAttend(msgEntity, listType);
			}
		}
	}

	public void setBottomClickListener(StudentStatusCallback listener) {
		this.listener = listener;
	}

	private static Drawable placeholder;

	@Override
	public void setMsg(PStudentItemEntity msg) {
		this.msgEntity = msg;
		logoView.setImageDrawable(placeholder);
		logoView.setImageResource(R.drawable.user_icon_defaul);
		// An empty name leaves the TextView's current text unchanged.
		if (!TextUtils.isEmpty(msgEntity.name)) {
			this.studentName.setText(msgEntity.name);
		}

		if (!TextUtils.isEmpty(msgEntity.channel_name)) {
			this.channelName.setVisibility(View.VISIBLE);
			this.channelName.setText(msgEntity.channel_name);
		} else {
			// Only the text is cleared here; the channel's visibility is decided further down from
			// the effective type.
			this.channelName.setText("");
		}

		// Example: listType 3 with data_type 1 shows signup_time and cids_text; type 0 shows
		// advisory_time and course_name; any other type leaves both fields blank.
		int type = msgEntity.type;
		if (listType == 3) {
			type = msgEntity.data_type;
		}
		String courseText = "";
		String timeText = null;
		if (type == 0) {
			timeText = msgEntity.advisory_time;
			courseText = msgEntity.course_name;
		} else if (type == 1) {
			timeText = msgEntity.signup_time;
			courseText = msgEntity.cids_text;
		}
		if (!TextUtils.isEmpty(courseText)) {
			this.courseName.setText(courseText);
		} else {
			this.courseName.setText("");
		}

		if (!TextUtils.isEmpty(timeText)) {
			this.startTime.setText(timeText);
		} else {
			this.startTime.setText("");
		}

		String courseTitle = "";
		String dateTitle = "";
		// listType 0 uses the advisory labels, 2 the purchase and signup labels, and 3 picks by
		// type and also shows a flag image with the bottom bar hidden; other listTypes leave both
		// titles empty and do not touch bottomLayout or flagView.
		switch (listType) {
			case 0:
				bottomLayout.setVisibility(View.VISIBLE);
				flagView.setVisibility(GONE);
				courseTitle = "咨询课程:";
				dateTitle = "咨询时间:";
				break;
			case 2:
				bottomLayout.setVisibility(View.VISIBLE);
				flagView.setVisibility(GONE);
				courseTitle = "购买课程:";
				dateTitle = "报名时间:";
				break;
			case 3:
				bottomLayout.setVisibility(GONE);
				flagView.setVisibility(VISIBLE);
				if (type != 1) {
					courseTitle = "咨询课程:";
					dateTitle = "咨询时间:";
					flagView.setImageResource(R.drawable.img_stu_p);
				} else {
					courseTitle = "购买课程:";
					dateTitle = "报名时间:";
					flagView.setImageResource(R.drawable.img_stu);
				}
				break;
			default:
				break;
		}

		this.courseTitle.setText(courseTitle);
		this.dateTitle.setText(dateTitle);

		if (!TextUtils.isEmpty(msgEntity.follow_overtime)) {
			followOvertime.setVisibility(View.VISIBLE);
			followOvertime.setText(msgEntity.follow_overtime);
		} else {
			followOvertime.setVisibility(View.GONE);
			followOvertime.setText("");
		}

		// This overrides the visibility set above: type 1 hides both channel and follow time, any
		// other type shows both, even when follow_overtime was empty and its text was just
		// cleared.
		if(type == 1){
			channelName.setVisibility(View.GONE);
			followOvertime.setVisibility(View.GONE);
		}else{
			channelName.setVisibility(View.VISIBLE);
			followOvertime.setVisibility(View.VISIBLE);
		}
		// The spacer is a 0-width weighted view that fills the gap left by the hidden delete
		// button, which happens for listType 0 from sourceType 6 and for listType 2; every other
		// case shows delete and hides the spacer.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
		params.height = LinearLayout.LayoutParams.MATCH_PARENT;
		params.width = 0;
		if(listType == 0){
			if(sourceType == 6) {
				params.weight = 1;
				deleteButton.setVisibility(GONE);
				spaceView.setVisibility(VISIBLE);
			}else{
				deleteButton.setVisibility(VISIBLE);
				spaceView.setVisibility(GONE);
			}
		}else if(listType == 2) {
			params.weight = 1;
			deleteButton.setVisibility(GONE);
			spaceView.setVisibility(VISIBLE);
		}else{
			deleteButton.setVisibility(VISIBLE);
			spaceView.setVisibility(GONE);
		}
	}
}
