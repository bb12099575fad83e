/*
 * List row for one month in the all-time money flow summary. setMsg writes the income, expense,
 * month and balance texts with fixed labels, and shows a year header only on rows flagged
 * isNewYear.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.VFlowAllEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 资金流水所有
 */
public class FlowAllItemView extends BaseItemView<VFlowAllEntity> {
	private TextView inText;
	private TextView outText;
	private TextView monthText;
	private TextView balanceText;
	private TextView yearText;

	private VFlowAllEntity item;


	public FlowAllItemView(Context context) {
		super(context);
	}

	@Override
	public void initView() {

		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.itemview_flowall_layout, this, true);

		yearText = (TextView) this.findViewById(R.id.txt_title);
		inText = (TextView) this.findViewById(R.id.txtview_in);
		outText = (TextView) this.findViewById(R.id.txtview_out);
		monthText = (TextView) this.findViewById(R.id.txt_month);
		balanceText = (TextView) this.findViewById(R.id.txtview_blance);
	}

	@Override
	public VFlowAllEntity getMsg() {
		return item;
	}

	@Override
	public void setMsg(VFlowAllEntity msg) {

		this.item = msg;

		// There are no empty checks: each field is joined as it stands, with the label after the
		// in and out values but before the balance.
		String inStr = msg.in + "收入";
		inText.setText(inStr);

		String outStr = msg.out + "支出";
		outText.setText(outStr);

		// Both branches set visibility, so a reused row is always reset; GONE drops the header's
		// space for rows that do not start a new year.
		if (this.item.isNewYear) {

			String yearStr = this.item.vYear + "年";
			yearText.setText(yearStr);

			yearText.setVisibility(View.VISIBLE);
		} else {

			yearText.setVisibility(View.GONE);
		}


		String out = msg.month + "月";
		monthText.setText(out);



		String blanceStr = "结余 " + msg.sum;
		balanceText.setText(blanceStr);

	}

}
