/*
 * List row for one month in the yearly finance summary. setMsg shows the year as a header only on
 * rows flagged isVFirst, and fills the month, income, expense and balance texts, each with a fixed
 * label in front.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PFinItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 财务年视图
 * 
 */
public class FinYItemView extends BaseItemView<PFinItemEntity> {
	private TextView titleText;
	private TextView monthText;
	private TextView inText;
	private TextView outText;
	private TextView balanceText;

	private PFinItemEntity item;

	public FinYItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {

		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.finy_listitemview_layout, this, true);

		titleText = (TextView) this.findViewById(R.id.txt_title);
		monthText = (TextView) this.findViewById(R.id.txt_month);
		inText = (TextView) this.findViewById(R.id.txtview_in);
		outText = (TextView) this.findViewById(R.id.txtview_out);
		balanceText = (TextView) this.findViewById(R.id.txtview_blance);
	}

	@Override
	public PFinItemEntity getMsg() {

		return item;
	}

	@Override
	public void setMsg(PFinItemEntity msg) {

		this.item = msg;

		// GONE removes the header's space entirely, so only the first row of each year is taller.
		if (this.item.isVFirst) {

			titleText.setText(this.item.year + ""); 

			titleText.setVisibility(View.VISIBLE);
		} else {

			titleText.setVisibility(View.GONE);
		}

		String month = this.item.vTitle;

		// Empty fields are cleared, so a reused row does not show the earlier item's
		// values.
		if (!TextUtils.isEmpty(month)) {

			monthText.setText(month);
		} else {
			monthText.setText("");
		}

		String in = this.item.in;

		// The label is added only together with a value, so "300" gives "收入 300", and a missing
		// value leaves no bare label.
		if (!TextUtils.isEmpty(in))

			inText.setText("收入 " + in);
		else
			inText.setText("");

		// msg and this.item are the same object at this point, so reading out from msg gives the
		// same value.
		String out = msg.out;

		if (!TextUtils.isEmpty(out))
			outText.setText("支出 " + out);
		else
			outText.setText("");

		String sum = this.item.sum;

		if (!TextUtils.isEmpty(sum))
			balanceText.setText("结余 " + sum);
		else
			balanceText.setText("");
	}
}
