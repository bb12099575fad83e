/*
 * Binds one listed course (PCourseEntity) into a card with logo, name, type, total tuition, an
 * audit badge and an action bar of edit, delete and shelf-toggle buttons. setMsg decides from
 * is_pay, audit_status and shelf_status which parts of the bar and badge show, while the inherited
 * pos and size decide the trailing divider. Button taps go with the bound entity to the
 * CourseCallback2 set through setCourseitemBtnClickListener.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.component.RoundImageView;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.CourseCallback2;
import com.veldato.kezhansas.entityv2.PCourseEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 课程列表 - 已上架列表.
 */
public class CourseHasOnItemView extends BaseItemView<PCourseEntity> implements View.OnClickListener {

	private PCourseEntity msg;

	private RoundImageView logoView;               //logo
	private ImageView statusView;               //审核状态
	private TextView soldOutView;               //上下架
	private TextView deleteView;                  //删除
	private TextView editView;                    //编辑
	private TextView nameView;                    //课程名称
	private TextView typeView;                    //课程类型
	private TextView priceView; //价格

	private RelativeLayout tabParent;			//操作bar父类
	private View line2;		//横线2
	private View line3;		//横线3

	private CourseCallback2 btnClickListener;

	private int type; //课程类型

	public CourseHasOnItemView(Context context) {
		super(context);
	}

	/**
	 * 初始化view
	 */
	@Override
	public void initView() {

		LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.course_list_has_on_item, this, true);

		logoView = (RoundImageView) findViewById(R.id.iv_logo);
		statusView = (ImageView) findViewById(R.id.iv_status);
		soldOutView = (TextView) findViewById(R.id.tv_sold_out);
		deleteView = (TextView) findViewById(R.id.tv_delete);
		editView = (TextView) findViewById(R.id.tv_edit);
		nameView = (TextView) findViewById(R.id.tv_name);
		typeView = (TextView) findViewById(R.id.tv_course_type);
		priceView = (TextView) findViewById(R.id.tv_price);

		soldOutView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		editView.setOnClickListener(this);

		tabParent = (RelativeLayout) findViewById(R.id.rl_tab_parent);
		line2 = (View) findViewById(R.id.v_line2);
		line3 = (View) findViewById(R.id.v_line3);



	}

	@Override
	public PCourseEntity getMsg() {
		return msg;
	}

	@Override
	public void onClick(View view) {

		if(btnClickListener != null) {

			if(view == editView) {//编辑
				// The pairing is fixed here: edit calls onCourseDeleted, delete calls
				// onCourseUpdated and the shelf toggle calls onCourseCreated, so a listener must
				// act by this pairing rather than by method name.
				btnClickListener.onCourseDeleted(msg);
			} else if(view == deleteView) { //删除
				btnClickListener.onCourseUpdated(msg);
			} else if(view == soldOutView) {  //上下架课程
				btnClickListener.onCourseCreated(msg);
			}
		}


	}

	public void setCourseitemBtnClickListener(CourseCallback2 listener) {
		this.btnClickListener = listener;
	}

	@Override
	public void setMsg(PCourseEntity msg) {
		this.msg = msg;

		type = this.msg.type;
		int listen_once = this.msg.listen_once; //是否支持试听课
		int is_local = this.msg.is_local; //是否单店课程
		int is_pay = this.msg.is_pay;  //是否收费课程
		int audit_status = this.msg.audit_status;  //审核状态(1:审核,0:已通过,2:未通过)
		int shelf_status = this.msg.shelf_status;  //上下架

		// Only the last row shows line3; with size 5, pos 4 shows it and pos 0 to 3 hide it.
		line3.setVisibility((pos == (size-1))?View.VISIBLE:View.GONE);

		// Every branch sets both the bar and line2, so a rebound view never keeps the previous
		// course's bar. Example: is_pay 1, audit_status 0, shelf_status 1 shows the bar and a
		// toggle labelled courseList_on; audit_status 2 shows the bar without the toggle;
		// audit_status 1 or any unlisted value hides the bar.
		if(is_pay == 1) {
			if(audit_status == 1) { //审核
				tabParent.setVisibility(GONE);
				line2.setVisibility(GONE);
			} else if(audit_status == 2) { //未通过
				tabParent.setVisibility(VISIBLE);
				line2.setVisibility(VISIBLE);
				soldOutView.setVisibility(GONE);
			} else if(audit_status == 0) {
				tabParent.setVisibility(VISIBLE);
				line2.setVisibility(VISIBLE);
				soldOutView.setVisibility(VISIBLE);
				soldOutView.setText(shelf_status == 1 ? getResources().getString(R.string.courseList_on) : getResources().getString(R.string.courseList_off));
			} else {
				tabParent.setVisibility(GONE);
				line2.setVisibility(GONE);
			}
		}else{
			// Free courses always get the bar without the shelf toggle, whatever their audit
			// status.
			tabParent.setVisibility(VISIBLE);
			line2.setVisibility(VISIBLE);
			soldOutView.setVisibility(GONE);
		}

		// The badge shows only for paid courses with audit_status 0, 1 or 2; any other value, or a
		// free course, hides it.
		if(is_pay == 1) {
			statusView.setVisibility(VISIBLE);

			if(audit_status == 1) {
				statusView.setImageResource(R.drawable.course_status_sh);
			} else if(audit_status == 2) {
				statusView.setImageResource(R.drawable.course_status_wtg);
			} else if(audit_status == 0) {
				statusView.setImageResource(R.drawable.course_status_ytg);
			} else {
				statusView.setVisibility(GONE);
			}

		} else {
			statusView.setVisibility(GONE);
		}

		nameView.setText(msg.name + "");
		typeView.setText(msg.ctype_desc + "");
		// tuition is formatted into the courseList_tuition_total string resource rather than shown
		// raw.
		String price = getResources().getString(R.string.courseList_tuition_total, msg.tuition);
		priceView.setText(price);

		final String logo = this.msg.logo;
		// Both branches set an image, so an empty logo replaces any earlier picture with
		// icon_course_img.
		if(!TextUtils.isEmpty(logo)) {
			PicListViewManager.getInstance().displayWithType(logoView, logo, tag, 10);
		} else {
			logoView.setImageResource(R.drawable.icon_course_img);
		}
	}
}
