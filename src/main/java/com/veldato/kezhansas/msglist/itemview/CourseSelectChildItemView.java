/*
 * Shows one purchasable option under a course in the course picker: lesson count, months and unit
 * price, a selection radio button, and a divider hidden on the last row.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.HCourseSelectEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class CourseSelectChildItemView extends BaseItemView<HCourseSelectEntity.CourseInfo> {


	private HCourseSelectEntity.CourseInfo msg;
	private RadioButton selectBox; //是否选中
	private TextView countView; //课时
	private TextView periodView; //周期
	private TextView priceView; //单价
	private View lineView;

	public CourseSelectChildItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		View.inflate(getContext(), R.layout.item_course_select_child, this);

		selectBox = (RadioButton) findViewById(R.id.rb_select_course);
		countView = (TextView) findViewById(R.id.tv_course_count);
		periodView = (TextView) findViewById(R.id.tv_course_period);
		priceView = (TextView) findViewById(R.id.tv_course_price);
		lineView = findViewById(R.id.v_line);
	}

	@Override
	public HCourseSelectEntity.CourseInfo getMsg() {
		return msg;
	}

	@Override
	public void setMsg(HCourseSelectEntity.CourseInfo msg) {
		this.msg = msg;

		// Units are appended as fixed text; e.g. sku_unit_nums 12, sku_month 3 and sku_tuition 600
		// show "12节", "3月" and "￥600".
		countView.setText(this.msg.sku_unit_nums + "节");
		periodView.setText(this.msg.sku_month + "月");
		priceView.setText("￥" + this.msg.sku_tuition);

		// This sets the selected state, not the checked state, so only drawables that react to the
		// selected state show the choice.
		selectBox.setSelected(this.msg.isSelect);

		// With size 4, pos 3 hides the divider and pos 0 to 2 show it.
		if(pos == size -1){
			lineView.setVisibility(View.GONE);
		}else{
			lineView.setVisibility(View.VISIBLE);
		}
	}
}
