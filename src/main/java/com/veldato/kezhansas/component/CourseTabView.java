/*
 * Renders a row of up to three text tabs whose labels, visibility and highlight depend on an
 * integer type set through setType. Clicks on the left, middle and right tabs call the listener's
 * onCreate, onUpdate and onDelete and recolour the tabs. Page changes from the underline indicator
 * recolour them with the same green/grey scheme. setCourseNum stores the counts and rewrites
 * labels for the current type, so for any type other than the default 1, setType must run before
 * counts are shown; setType itself resets both counts to zero.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.component.UnderlinePageIndicator;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.CrudAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部tab，type决定各tab显示的内容
 */
public class CourseTabView extends LinearLayout implements View.OnClickListener {
	/**
	 * Receives onCreate, onUpdate or onDelete for a left, middle or right click; while it is null
	 * a tap does nothing at all, not even recolouring.
	 */
	private CrudAdapter tabSelectedListener;
	private TextView tabOn, tabOff, tabThird;
	private UnderlinePageIndicator underlineIndicator;
	/**
	 * Chooses the label set and highlight rules; it starts at 1, so initViews renders the
	 * course-count labels before any setType call.
	 */
	private int type = 1;
	/**
	 * Holds the same three tabs in left-to-right order, so setIndex can colour them by page
	 * position.
	 */
	private TextView[] tabViews;
	/**
	 * Holds the last counts given to setCourseNum; decreaseLocalCount edits localCount and
	 * re-renders with veldatoCount.
	 */
	private int localCount;
	private int veldatoCount;
	/**
	 * Written only by the three-argument setCourseNum and not read anywhere in this class.
	 */
	private int secondCount;

	private final String tag = "CourseTabView";

	public CourseTabView(Context context) {
		super(context);
		initViews();
	}

	public CourseTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.course_tab_view, this, true);
		tabOn = (TextView) findViewById(R.id.txt_on);
		tabOn.setOnClickListener(this);
		tabOn.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));

		tabOff = (TextView) findViewById(R.id.txt_off);
		tabOff.setOnClickListener(this);
		tabOff.setTextColor(getResources().getColor(R.color.color_999999));

		tabThird = (TextView) findViewById(R.id.txt_third);
		tabThird.setOnClickListener(this);
		tabThird.setTextColor(getResources().getColor(R.color.color_999999));

		underlineIndicator = (UnderlinePageIndicator) findViewById(R.id.underline_indicator);
		// Runs while type is still 1, so the first two tabs show zero course counts until a caller
		// changes the type or the counts.
		setCourseNum(0, 0);

		// Keeps tab colours in step with the indicator's selected page through pageChangeListener.
		underlineIndicator.setOnPageChangeListener(pageChangeListener);
		tabViews = new TextView[3];
		tabViews[0] = tabOn;
		tabViews[1] = tabOff;
		tabViews[2] = tabThird;
	}
	/**
	 * Colours the tab at index green and the others grey; an index outside 0..2 leaves all three
	 * grey. For example, index 1 makes only the middle tab green.
	 */
	private void setIndex(int index) {
		int normalColor = getResources().getColor(R.color.color_999999);
		int checkedColor = getResources().getColor(R.color.common_txt_font_green_v2);
		for(int i=0;i<3;i++) {
			TextView tv = tabViews[i];
			if(i == index) {
				tv.setTextColor(checkedColor);
			} else {
				tv.setTextColor(normalColor);
			}
		}
	}

	/**
	 * 本地课程列表数据改变
	 */
	public void decreaseLocalCount() {
		// Stops at zero, so repeated calls never make the count negative. The labels are then
		// re-rendered for the current type with veldatoCount unchanged.
		if (localCount > 0) {
			localCount--;
		}
		setCourseNum(localCount, veldatoCount);
	}

	/**
	 * 设置高亮右边tab
	 */
	public void highlightOffTab() {
		// Touches only the first two tabs and leaves the third tab's colour as it was.
		tabOn.setTextColor(getResources().getColor(R.color.color_999999));
		tabOff.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
	}

	/**
	 * 设置高亮左边tab
	 */
	public void highlightOnTab() {
		// Like highlightOffTab, this never changes the third tab's colour.
		tabOn.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
		tabOff.setTextColor(getResources().getColor(R.color.color_999999));
	}

	/**
	 * Builds a new list on each call, so changing the returned list does not affect this view's
	 * tabs.
	 */
	public List<View> getMChildViews() {
		List<View> childViews = new ArrayList<>();
		childViews.add(tabOn);
		childViews.add(tabOff);
		childViews.add(tabThird);
		return childViews;
	}

	public UnderlinePageIndicator getUnderLineIndicator() {
		return underlineIndicator;
	}

	@Override
	public void onClick(View v) {
		if (tabSelectedListener != null) {
			int checkedColor = getResources().getColor(R.color.common_txt_font_green_v2);
			int normalColor = getResources().getColor(R.color.color_999999);
			if (v == tabOn) {
				tabSelectedListener.onCreate();
				tabOn.setTextColor(checkedColor);
				tabOff.setTextColor(normalColor);
				tabThird.setTextColor(normalColor);
				// Only type 6 moves the underline with the click. For example, with type 6 a tap
				// on the middle tab sets indicator index 1, and for other types the indicator
				// stays where it is.
				if (type == 6) {
					underlineIndicator.setIndex(0);
				}
			} else if (v == tabOff) {
				tabSelectedListener.onUpdate();
				tabOn.setTextColor(normalColor);
				tabOff.setTextColor(checkedColor);
				tabThird.setTextColor(normalColor);
				if (type == 6) {
					underlineIndicator.setIndex(1);
				}
			} else if (v == tabThird) {
				tabSelectedListener.onDelete();
				tabOn.setTextColor(normalColor);
				tabOff.setTextColor(normalColor);
				tabThird.setTextColor(checkedColor);
				if (type == 6) {
					underlineIndicator.setIndex(2);
				}
			}
		}
	}

	/**
	 * Stores both counts, then rewrites labels for the current type; types 6 and 9 and any unknown
	 * type reach the default branch and change no labels here.
	 */
	public void setCourseNum(int num1, int num2) {
		this.localCount = num1;
		this.veldatoCount = num2;
		switch (type) {
			case 1:
				// Counts above 99 switch to a fixed "more" string instead of a formatted number:
				// 120 uses courseList_local_course_more, while 99 is formatted as 99.
				if (num1 > 99) {
					tabOn.setText(getResources().getString(R.string.courseList_local_course_more));
				} else {
					tabOn.setText(getResources().getString(R.string.courseList_local_course, num1));
				}
				if (num2 > 99) {
					tabOff.setText(getResources().getString(R.string.courseList_kezhanwang_course_more));
				} else {
					tabOff.setText(getResources().getString(R.string.courseList_kezhanwang_course, num2));
				}
				break;
			// Type 3 ignores the counts, sets fixed labels and does not change any tab's
			// visibility.
			case 3:
				String strStudent = getResources().getString(R.string.stu_detail_tab_left);
				String strOrder = getResources().getString(R.string.stu_detail_tab_right);
				tabOn.setText(strStudent);
				tabOff.setText(strOrder);
				break;
			// Makes the first two tabs visible again, which undoes type 10, and hides the third.
			case 2: // 学员tab
				tabOn.setVisibility(View.VISIBLE);
				tabOff.setVisibility(View.VISIBLE);
				tabOn.setText(getResources().getString(R.string.student_tabFirst));
				tabOff.setText(getResources().getString(R.string.student_tabSecond));
				tabThird.setVisibility(View.GONE);
				break;
			// Formats both counts with no upper cap, unlike types 1 and 5.
			case 7:
				tabOn.setText(getResources().getString(R.string.student_tabLeft, num1));
				tabOff.setText(getResources().getString(R.string.student_tabRight, num2));
				tabThird.setVisibility(View.GONE);
				break;
			// Formats the counts with no cap and no visibility change.
			case 4:
				tabOn.setText(getResources().getString(R.string.sign_tab_left, num1));
				tabOff.setText(getResources().getString(R.string.sign_tab_right, num2));
				break;
			// The cap here is 999: 1000 shows the "more" string, while 999 is formatted.
			case 5:
				if (num1 > 999) {
					tabOn.setText(getResources().getString(R.string.staff_manager_tab_left_more));
				} else {
					tabOn.setText(getResources().getString(R.string.staff_manager_tab_left, num1));
				}
				if (num2 > 999) {
					tabOff.setText(getResources().getString(R.string.staff_manager_tab_right_more));
				} else {
					tabOff.setText(getResources().getString(R.string.staff_manager_tab_right, num2));
				}
				break;
			case 8:
				String strBuyInfo = getResources().getString(R.string.stu_detail_tab_left_buy_info);
				String strCourseOrder = getResources().getString(R.string.stu_detail_tab_left_course_order);
				tabOn.setText(strBuyInfo);
				tabOff.setText(strCourseOrder);
				tabThird.setVisibility(View.GONE);
				break;
			// Hides all three tabs; only the branches that set visibility explicitly (types 2, 11
			// and 12, and setType for 6 and 9) show tabs again.
			case 10:
				tabOn.setVisibility(View.GONE);
				tabOff.setVisibility(View.GONE);
				tabThird.setVisibility(View.GONE);
				break;
			case 11:
				tabOn.setVisibility(View.VISIBLE);
				tabOff.setVisibility(View.VISIBLE);
				tabOn.setText("待确认");
				tabOff.setText("已确认");
				tabThird.setVisibility(View.GONE);
				break;
			case 12:
				tabOn.setVisibility(View.VISIBLE);
				tabOff.setVisibility(View.VISIBLE);
				tabOn.setText("预约信息");
				tabOff.setText("确认信息");
				tabThird.setVisibility(View.GONE);
				break;
			default:
				break;
		}

	}

	/**
	 * Unlike the two-argument form, type 7 here leaves the third tab's visibility as it is.
	 */
	public void setCourseNum(int localCount, int secondCount, int veldatoCount) {
		this.localCount = localCount;
		this.veldatoCount = veldatoCount;
		this.secondCount = secondCount;
		switch (type) {
			case 2:
				tabOn.setText(getResources().getString(R.string.student_tabFirst));
				tabOff.setText(getResources().getString(R.string.student_tabSecond));
				tabThird.setVisibility(View.GONE);
				break;
			case 7:
				tabOn.setText(getResources().getString(R.string.student_tabLeft, localCount));
				tabOff.setText(getResources().getString(R.string.student_tabRight, secondCount));
				break;
			default:
				break;
		}
	}

	/**
	 * Rewrites only the left label, for types 1 and 4. It applies no 99 cap and does not store num
	 * in localCount, so a later decreaseLocalCount starts from the last setCourseNum value.
	 */
	public void setOneTabLeft(int num) {
		switch (type) {
			case 1:
				tabOn.setText(getResources().getString(R.string.courseList_local_course, num));
				break;
			case 4:
				tabOn.setText(getResources().getString(R.string.sign_tab_left, num));
				break;
			default:
				break;
		}


	}

	public void setTabSelectedListener(CrudAdapter tabSelectedListener) {
		this.tabSelectedListener = tabSelectedListener;
	}

	/**
	 * Order matters here: setCourseNum(0, 0) first resets the counts and applies the labels for
	 * types it knows, then types 6 and 9, which setCourseNum skips, get fixed texts and a visible
	 * third tab.
	 */
	public void setType(int type) {
		this.type = type;
		setCourseNum(0, 0);
		switch (this.type) {
			case 6:
				tabThird.setVisibility(View.VISIBLE);
				tabOn.setText("系统");
				tabOff.setText("服务");
				tabThird.setText("活动");
				break;
			case 9:
				tabThird.setVisibility(View.VISIBLE);
				tabOn.setText("机构员工");
				tabOff.setText("正式学员");
				tabThird.setText("意向学员");
				break;
			default:
				break;
		}

	}

	/**
	 * ViewPager页面改变监听器
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int i) {
			// Types 2, 6 and 9 colour the exact page index across three tabs. Every other type uses
			// only two tabs: page 0 highlights the left tab and any other page highlights the
			// right one.
			switch (type) {
				case 2:
					setIndex(i);
					break;
				case 6:
					setIndex(i);
					break;
				case 9:
					setIndex(i);
					break;
				default:
					if (i == 0) {
						highlightOnTab();
					} else {
						highlightOffTab();
					}
					break;
			}
		}

		// Scroll progress is ignored; highlighting changes only when a page is selected.
		@Override
		public void onPageScrolled(int i, float v, int i1) {

		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	};
}
