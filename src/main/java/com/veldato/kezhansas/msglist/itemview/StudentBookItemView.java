/*
 * Renders one student booking row from a PStudentItemEntity and forwards taps to a
 * StudentStatusCallback. The constructor fixes listType and showFlag, initView inflates
 * item_student_booking and caches its children, and setMsg then fills them; setMsg writes to the
 * cached views without null checks, so initView must have run first. A tap on the row or on one of
 * three bottom buttons maps to a different callback method, with 1 as the second argument in every
 * case. Which bottom buttons appear depends on the entity's is_base flag together with listType 5
 * or 6.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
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

public class StudentBookItemView extends BaseItemView<PStudentItemEntity> implements View.OnClickListener {
	/**
	 * Entity from the last setMsg call; getMsg returns it and every click hands it to the
	 * listener, so it is null until the first bind.
	 */
	private PStudentItemEntity msgEntity;

	private RelativeLayout parentLayout;
	private View line3;
	private CircleImageView logoView;
	private ImageView memberIcon;
	private ImageView flagView;
	private TextView studentName;
	private TextView statusText;
	private TextView followingTime;
	private TextView courseName;
	private TextView commitTimeTitle;
	private TextView commitTime;
	private TextView schoolName;
	private LinearLayout bottomLayout;
	private TextView spaceView;
	private TextView bookingView;
	private TextView schoolTimeView;
	private TextView phoneView;

	/**
	 * Optional; onClick does nothing while this is null.
	 */
	private StudentStatusCallback listener;

	private boolean showFlag = false;
	private int listType;

	/**
	 * listType chooses the bottom button layout in setMsg (only 5 and 6 show buttons) and showFlag
	 * toggles the flag image; both are fixed here, so a reused view keeps its mode for every
	 * entity it binds.
	 */
	public StudentBookItemView(Context context, int listType, boolean showFlag) {
		super(context);
		this.listType = listType;
		this.showFlag = showFlag;
	}

	@Override
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true makes the layout's children children of this view,
		// which is why findViewById below finds them.
		inflater.inflate(R.layout.item_student_booking, this, true);
		parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
		// The row and the three bottom buttons share this object as click listener; onClick tells
		// them apart by comparing view references.
		parentLayout.setOnClickListener(this);
		logoView = (CircleImageView) findViewById(R.id.iv_logo);
		flagView = (ImageView) findViewById(R.id.iv_flag);
		memberIcon = (ImageView) findViewById(R.id.iv_member_jd);
		studentName = (TextView) findViewById(R.id.tv_student_name);
		followingTime = (TextView) findViewById(R.id.tv_following_time);
		statusText = (TextView) findViewById(R.id.tv_status);
		courseName = (TextView) findViewById(R.id.tv_course_name);
		commitTimeTitle = (TextView) findViewById(R.id.tv_commit_time_title);
		commitTime = (TextView) findViewById(R.id.tv_commit_time);
		schoolName = (TextView) findViewById(R.id.tv_school);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		spaceView = (TextView) findViewById(R.id.tv_space);
		bookingView = (TextView) findViewById(R.id.tv_booking);
		bookingView.setOnClickListener(this);
		schoolTimeView = (TextView) findViewById(R.id.tv_school_time);
		schoolTimeView.setOnClickListener(this);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		phoneView.setOnClickListener(this);
		line3 = findViewById(R.id.v_line3);
	}

	@Override
	public PStudentItemEntity getMsg() {
		return msgEntity;
	}

	@Override
	public void onClick(View v) {
		if (null != listener) {
			if (v == parentLayout) {
				listener.onAttend(msgEntity, 1);
			} else if (v == bookingView) {
				listener.onLate(msgEntity, 1);
			} else if (v == schoolTimeView) {
				listener.onAbsent(msgEntity, 1);
			} else if (v == phoneView) {
				listener.onLeave(msgEntity, 1);
			}
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops forwarding clicks.
	 */
	public void setBottomClickListener(StudentStatusCallback listener) {
		this.listener = listener;
	}

	@Override
	public void setMsg(PStudentItemEntity msg) {
		this.msgEntity = msg;
		// The avatar is reset on every bind so a reused row does not keep the previous student's
		// image.
		logoView.setImageResource(R.drawable.user_icon_defaul);
		if (showFlag) {
			flagView.setVisibility(VISIBLE);
			flagView.setImageResource(R.drawable.book_student);
		} else {
			flagView.setVisibility(GONE);
		}

		// Only u_type 1 shows the member icon; every other value hides it.
		if (msgEntity.u_type == 1) {
			memberIcon.setVisibility(VISIBLE);
		} else {
			memberIcon.setVisibility(GONE);
		}

		studentName.setText(msgEntity.name);

		// Visibility set here can be overridden by the is_base block at the end of this method.
		if (!TextUtils.isEmpty(msgEntity.follow_overtime)) {
			followingTime.setVisibility(VISIBLE);
			followingTime.setText(msgEntity.follow_overtime);
		} else {
			followingTime.setVisibility(GONE);
		}

		if (!TextUtils.isEmpty(msgEntity.course_name)) {
			courseName.setText(msgEntity.course_name);
		} else {
			courseName.setText("");
		}

		// For status 1 the title switches to the class time label and the value is class_time,
		// falling back to "--" when class_time is empty; for any other status the value is
		// submit_time as given, with no fallback.
		String commitTime = "--";
		String commitTimeText = "提交时间: ";
		if (msgEntity.status == 1) {
			commitTimeText = "确认上课时间: ";
			if (!TextUtils.isEmpty(msgEntity.class_time)) {
				commitTime = msgEntity.class_time;
			}
		} else {
			commitTime = msgEntity.submit_time;
		}
		this.commitTimeTitle.setText(commitTimeText);
		this.commitTime.setText(commitTime);

		schoolName.setText(msgEntity.school_name);

		// A positive status with a status_desc shows that text colored by status: 1 to 3 app
		// color, 4 red, 5 blue, others grey. Without status_desc, 1 to 3 get fixed strings; for
		// example status 2 yields the signed text in grey. Zero or negative always shows the
		// not-booked text in orange.
		String value = "";
		int color = 0x00;
		if (msgEntity.status > 0) {
			if (!TextUtils.isEmpty(msgEntity.status_desc)) {
				value = msgEntity.status_desc;
				if (msgEntity.status == 0) {
					color = getResources().getColor(R.color.common_oriage);
				} else if (msgEntity.status == 1 || msgEntity.status == 2 || msgEntity.status == 3) {
					color = getResources().getColor(R.color.app_color);
				} else if (msgEntity.status == 5) {
					color = getResources().getColor(R.color.common_student_blue);
				} else if (msgEntity.status == 4) {
					color = getResources().getColor(R.color.common_red);
				} else {
					color = getResources().getColor(R.color.common_grey_cc);
				}
			} else {
				value = getResources().getString(R.string.student_booking_booked);
				switch (msgEntity.status) {
					case 1:
						value = getResources().getString(R.string.student_booking_booked);
						color = getResources().getColor(R.color.app_color);

						break;
					case 2:
						value = getResources().getString(R.string.student_booking_signed);
						color = getResources().getColor(R.color.common_grey_cc);
						break;
					case 3:
						value = getResources().getString(R.string.student_booking_completed);
						color = getResources().getColor(R.color.common_grey_cc);
						break;
					// Other positive statuses keep the booked string set before the switch and the
					// initial color value.
					default:
						break;
				}
			}
		} else {
			value = getResources().getString(R.string.student_booking_not_book);
			color = getResources().getColor(R.color.common_oriage);
		}
		statusText.setTextColor(color);
		statusText.setText(value);

		// spaceView sits in a LinearLayout with width 0 and a weight, so it absorbs the spare
		// width and its weight balances whichever buttons are visible.
		if (msgEntity.is_base) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
			params.width = 0;
			params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			// listType 5 shows booking and phone with spacer weight 2, and forces followingTime
			// visible even if it was hidden above.
			if (listType == 5) {
				followingTime.setVisibility(VISIBLE);
				bottomLayout.setVisibility(VISIBLE);
				spaceView.setVisibility(VISIBLE);
				params.weight = 2;
				bookingView.setVisibility(VISIBLE);
				phoneView.setVisibility(VISIBLE);
				schoolTimeView.setVisibility(GONE);
			} else if (listType == 6) {
				followingTime.setVisibility(GONE);
				bottomLayout.setVisibility(VISIBLE);
				spaceView.setVisibility(VISIBLE);

				//上课日期
				if (TextUtils.isEmpty(msgEntity.class_time)) {
					// No class time yet: the school time button is offered and the spacer takes
					// weight 2; otherwise the button is hidden and the spacer widens to weight 3
					// to fill its place.
					params.weight = 2;
					schoolTimeView.setVisibility(VISIBLE);
				} else {
					params.weight = 3;
					schoolTimeView.setVisibility(GONE);
				}
				bookingView.setVisibility(GONE);
				phoneView.setVisibility(VISIBLE);
			} else {
				followingTime.setVisibility(GONE);
				bottomLayout.setVisibility(GONE);
			}
		} else {
			bottomLayout.setVisibility(GONE);
		}
	}
}
