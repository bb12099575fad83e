/*
 * Shows one course price option in three editable fields filled from a PCourseSKUItemEntity:
 * tuition, promotion price and unit count.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PCourseSKUItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class CourseSKUItemView extends BaseItemView<PCourseSKUItemEntity> {
	private PCourseSKUItemEntity msg;
	private EditText priceEdit;
	private EditText discountEdit;
	private EditText timeEdit;

	public CourseSKUItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.course_sku_item, this, true);

		priceEdit = (EditText)findViewById(R.id.item_course_price);
		discountEdit = (EditText)findViewById(R.id.item_discount_price);
		timeEdit = (EditText) findViewById(R.id.item_course_time);
	}

	@Override
	public PCourseSKUItemEntity getMsg() {
		return msg;
	}

	@Override
	public void setMsg(PCourseSKUItemEntity msg) {
		// No text watcher is attached, so anything typed into these fields stays in the views and
		// is not copied into msg by this class.
		this.msg = msg;
		priceEdit.setText(msg.sku_tuition);
		discountEdit.setText(msg.sku_promotion_price);
		timeEdit.setText(msg.sku_unit_nums);
	}
}
