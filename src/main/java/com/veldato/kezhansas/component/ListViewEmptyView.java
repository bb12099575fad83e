/*
 * Shows a placeholder for an empty list or screen: an image, a message and an optional button,
 * inflated into this RelativeLayout. Each constructor runs initView, which builds the child views
 * before any other method is called. setType then picks the message, the button label and which
 * views are visible from an integer code. A tap on the button goes through onClick to the
 * ActionCallback that was given to setClickListener. If no callback has been set, the tap does
 * nothing.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ActionCallback;

/**
 * 缺省视图
 */
public class ListViewEmptyView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Filled by initView from the inflated layout, so every method here relies on a constructor
	 * having run first.
	 */
	private ImageView emptyImage;
	private TextView emptyText;
	private Button emptyButton;

	private Context context;
	/**
	 * Null until setClickListener is called, which is why onClick checks it before forwarding.
	 */
	private ActionCallback clickListener;

	/**
	 * Every constructor stores the context and then calls initView, so the three child views exist
	 * as soon as construction returns.
	 */
	public ListViewEmptyView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ListViewEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ListViewEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		// The inflater comes from Global.getContext(), not from the context passed to the
		// constructor.
		LayoutInflater vi = (LayoutInflater) Global.getContext()
				.getSystemService(inflater);
		// Passing attachToRoot true adds the layout's children directly under this view, so the
		// findViewById calls below can find them.
		vi.inflate(R.layout.list_empty, this, true);

		emptyImage = (ImageView) findViewById(R.id.image_empty);
		emptyText = (TextView) findViewById(R.id.text_empty);
		emptyButton = (Button) findViewById(R.id.btn_empty);
		// This view handles the button's clicks itself and forwards them in onClick.
		emptyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the button registers this listener, so the identity check restricts forwarding to
		// it, and the null check makes taps before setClickListener do nothing.
		if (null != clickListener && v == emptyButton) {
			clickListener.onAction();
		}
	}

	/**
	 * Replaces any earlier callback, and passing null stops forwarding.
	 */
	public void setClickListener (ActionCallback clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 *  设置类型
	 */
	public void setType(int t) {

		// Empty strings are used as "not set" here, because the setText calls at the end skip
		// empty values. A case that gives no button label, such as 5, leaves the button's earlier
		// text in place. An unknown code falls to default and changes nothing at all.
		String empty_text = "";
		String empty_btn = "";
		Drawable drawable = null;
		// Each case chooses the message and sets the button's visibility, but only some cases
		// touch emptyImage. The image's visibility therefore carries over from an earlier call.
		// For example, setType(4) hides the image and a later setType(1) leaves it hidden, while
		// setType(20) shows it again.
		switch (t) {
			case 1:	//列表
				empty_text = getResources().getString(R.string.courseList_emptyV2);
				empty_btn = getResources().getString(R.string.courseList_empty_btnStr);
				emptyButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				empty_text = getResources().getString(R.string.selectTeacher_empty);
				empty_btn = getResources().getString(R.string.selectTeacher_empty_btnStr);
				// A button label is still loaded here, and it is written to the button even though
				// the button is hidden.
				emptyButton.setVisibility(View.GONE);
				break;
			case 3:
				empty_text = getResources().getString(R.string.arrangeList_empty);
				empty_btn = getResources().getString(R.string.arrangeList_emptyBtn);

				emptyButton.setVisibility(View.VISIBLE);
				break;
			case 4:	//地图
				empty_text = getResources().getString(R.string.map_empty);
				// Cases 4 and 19 hide both the image and the button, so only the message remains.
				emptyImage.setVisibility(View.GONE);
				emptyButton.setVisibility(View.GONE);
				break;
			case 5:
				empty_text = getResources().getString(R.string.order_list_empty);
				emptyButton.setVisibility(View.GONE);
				break;
			case 6:
				empty_text = getResources().getString(R.string.department_list_empty);
				empty_btn = getResources().getString(R.string.departmentmanager_add_emptyBtn);
				emptyButton.setVisibility(View.GONE);
				break;
			case 7:	// 课程学生列表
				empty_text = getResources().getString(R.string.student_listView_empty);
				empty_btn = getResources().getString(R.string.student_listView_empty_btnStr);
				emptyButton.setVisibility(View.VISIBLE);
				break;
			case 8:
				empty_text = getResources().getString(R.string.jobList_empty_str);
				empty_btn = getResources().getString(R.string.jobList_empty_btnStr);
				emptyButton.setVisibility(View.GONE);
				break;
			case 9:
				empty_text = getResources().getString(R.string.job_privilege_empty);
				emptyButton.setVisibility(View.GONE);
				break;
			case 10:	// 搜索学生列表
				empty_text = getResources().getString(R.string.search_student_list_empty);
				emptyButton.setVisibility(View.GONE);
				break;
			case 11:	// 网络约课学生列表
				empty_text = getResources().getString(R.string.student_web_list_empty);
				emptyButton.setVisibility(View.GONE);
				break;
			case 12:	// 老师列表
				empty_text = getResources().getString(R.string.staff_list_empty);
				emptyButton.setVisibility(View.GONE);
				break;
			case 13:	// 课程列表
				empty_text = getResources().getString(R.string.select_course_list_empty);
				emptyButton.setVisibility(View.GONE);
				break;
			case 14:	// 学生详情学生列表
				empty_text = getResources().getString(R.string.student_listView_empty);
				emptyButton.setVisibility(View.GONE);
				break;
			case 15:
				// This message is a literal in the code and is used as written, not looked up from
				// string resources; cases 29 and 40 do the same.
				empty_text = "哇，整个世界都安静了";
				emptyButton.setVisibility(View.GONE);
				break;
			case 16:	// 查询的订单列表不存在
				empty_text = getResources().getString(R.string.order_list_search_empty);
				emptyButton.setVisibility(View.GONE);
				break;
			case 17:	// 签到 列表不存在
				empty_text = getResources().getString(R.string.sign_list_empty);
				emptyButton.setVisibility(View.GONE);
				break;
			case 18:	// 排课列表
				empty_text = getResources().getString(R.string.arrange_course_empty);
				emptyButton.setVisibility(View.GONE);
				break;

			case 19:	//地图 附近无地址信息
				empty_text = getResources().getString(R.string.map_empty_no_regnized);
				emptyImage.setVisibility(View.GONE);
				emptyButton.setVisibility(View.GONE);
				break;

			case 20:	//机构地址搜索
				empty_text = getResources().getString(R.string.agencyinfo_baidu_map_no_result);
				// Cases 20 to 25 and 32 to 40 set the image to VISIBLE explicitly, which undoes a
				// hide left by an earlier call.
				emptyImage.setVisibility(View.VISIBLE);
				emptyButton.setVisibility(View.GONE);
				break;
			case 21:	// 签到详细列表
				empty_text = getResources().getString(R.string.sign_list_detail_empty);
				emptyImage.setVisibility(View.VISIBLE);
				emptyButton.setVisibility(View.GONE);
				break;
			case 22:	// 签到时间列表
				empty_text = getResources().getString(R.string.sign_list_time_empty);
				emptyImage.setVisibility(View.VISIBLE);
				emptyButton.setVisibility(View.GONE);
				break;
			case 23:	// 学生预约课程列表
				empty_text = getResources().getString(R.string.student_booking_list_empty);
				emptyImage.setVisibility(View.VISIBLE);
				emptyButton.setVisibility(View.GONE);
				break;
			case 24:
				empty_text = getResources().getString(R.string.stu_detail_no_clazz_schedual);
				emptyImage.setVisibility(View.VISIBLE);
				emptyButton.setVisibility(View.GONE);
				break;

			case 25:	// 通讯录联系人
				empty_text = getResources().getString(R.string.contacts_list_empty);
				emptyImage.setVisibility(View.VISIBLE);
				emptyButton.setVisibility(View.GONE);
				break;

			case 26:	// 销售数据
				empty_text = getResources().getString(R.string.statistical_sale_data_list_empty);
				emptyButton.setVisibility(View.GONE);
				break;

			case 27:	// 学生
				empty_text = getResources().getString(R.string.teaching_style_stu_list_empty);
				emptyButton.setVisibility(View.GONE);
				break;

			case 28:	// 照片
				empty_text = getResources().getString(R.string.teaching_style_photo_list_empty);
				emptyButton.setVisibility(View.GONE);
				break;

			case 29:
				empty_text = "暂无信息";
				emptyButton.setVisibility(View.GONE);
				break;

			case 30:	// 营销首页
				empty_text = getResources().getString(R.string.marketing_manager_list_empty);
				empty_btn = getResources().getString(R.string.marketing_manager_list_empty_btn);
				emptyButton.setVisibility(View.VISIBLE);
				break;

			case 31:	// 二维码
				empty_text = getResources().getString(R.string.marketing_manager_ercode_list_empty);
				empty_btn = getResources().getString(R.string.marketing_manager_ercode_empty_btn);
				emptyButton.setVisibility(View.VISIBLE);
				break;

			case 32:	// 重点商圈
				empty_text = getResources().getString(R.string.drm_has_no_business_circle);
				// Cases 32 and 33 show the button with the shared "add" label, so taps reach the
				// click callback.
				empty_btn = getResources().getString(R.string.add);
				emptyImage.setVisibility(VISIBLE);
				emptyButton.setVisibility(VISIBLE);
				break;

			case 33:	// 商圈组合列表
				empty_text = getResources().getString(R.string.drm_has_no_market_group);
				empty_btn = getResources().getString(R.string.add);
				emptyImage.setVisibility(VISIBLE);
				emptyButton.setVisibility(VISIBLE);
				break;

			case 34:	// 员工列表
				empty_text = getResources().getString(R.string.drm_has_no_staff);
				emptyImage.setVisibility(VISIBLE);
				emptyButton.setVisibility(GONE);
				break;

			case 35:	// 重点商圈
				empty_text = getResources().getString(R.string.drm_has_no_business_circle);
				emptyImage.setVisibility(VISIBLE);
				emptyButton.setVisibility(GONE);
				break;

			case 36:	//商圈管理

				empty_text = getResources().getString(R.string.drm_has_no_manage_circle);
				emptyImage.setVisibility(VISIBLE);
				emptyButton.setVisibility(GONE);
				break;

			case 37:	//	商圈员工列表
				empty_text = getResources().getString(R.string.drm_has_no_market_member);
				emptyImage.setVisibility(VISIBLE);
				emptyButton.setVisibility(GONE);
				break;

			case 38:	//	学生预约课程列表 待确认
				empty_text = getResources().getString(R.string.student_book_confirm);
				emptyImage.setVisibility(VISIBLE);
				emptyButton.setVisibility(GONE);
				break;

			case 39:	//	学生预约课程列表 已确认
				empty_text = getResources().getString(R.string.student_book_has_confirm);
				emptyImage.setVisibility(VISIBLE);
				emptyButton.setVisibility(GONE);
				break;

			case 40:
				empty_text = "还没有创建课程";
				emptyImage.setVisibility(VISIBLE);
				emptyButton.setVisibility(GONE);
				break;

			default:
				break;
		}
		// The image is replaced only when a case supplies a drawable; otherwise the picture from
		// the layout stays.
		if (null != drawable) emptyImage.setImageDrawable(drawable);
		// TextUtils.isEmpty is true for both null and "", so only a label that a case set will
		// overwrite the button text.
		if (! TextUtils.isEmpty(empty_btn)) emptyButton.setText(empty_btn);
		if (! TextUtils.isEmpty(empty_text)) emptyText.setText(empty_text);
	}

}
