/*
 * List row for one money entry, using the same layout as the month row. setMsg chooses the icon
 * from the sign of the amount, shows the date and weekday only on rows flagged isFirst, and insets
 * the divider according to vIsContinue.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PFinItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.util.FormatUtil;

public class FinWItemView extends BaseItemView<PFinItemEntity> {

	private Drawable inDrawable;
	private Drawable outDrawable;

	private TextView dateText;
	private TextView weekText;

	private ImageView flagImage;
	private TextView introText;
	private TextView balanceText;
	private View dividerLine;

	private PFinItemEntity item;

	private int continueMargin;
	private int normalMargin;

	public FinWItemView(Context context) {
		super(context);

		this.initDrawables();
	}

	private void initDrawables() {

		inDrawable = this.getResources().getDrawable(R.drawable.fin_img_in);
		outDrawable = this.getResources().getDrawable(R.drawable.fin_img_out);

		continueMargin = (int) this.getResources().getDimension(R.dimen.fin_m_leftmargin_continue);
		normalMargin = (int) this.getResources().getDimension(R.dimen.common_left_margin);
	}

	@Override
	public void initView() {

		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.finy_mlistitemview_layout, this, true);

		dateText = (TextView) this.findViewById(R.id.txtview_date);
		weekText = (TextView) this.findViewById(R.id.txtview_week);

		flagImage = (ImageView) this.findViewById(R.id.img_flag);

		introText = (TextView) this.findViewById(R.id.txtview_introduce);
		balanceText = (TextView) this.findViewById(R.id.txtview_blance);
		dividerLine = this.findViewById(R.id.viewline_finm);
	}

	@Override
	public PFinItemEntity getMsg() {

		return item;
	}

	@Override
	public void setMsg(PFinItemEntity msg) {

		this.item = msg;

		// Only a strictly positive amount counts as income, so 0 and negative amounts show the out
		// icon.
		boolean isIn = this.item.amount > 0;

		if (isIn) {

			flagImage.setBackgroundDrawable(inDrawable);

		} else {

			flagImage.setBackgroundDrawable(outDrawable);
		}

		String amount = "" + this.item.amount;
		if (!TextUtils.isEmpty(amount))
			balanceText.setText(amount);

		String type_name = this.item.type_name;
		// An empty type_name clears earlier text, which on a reused row belongs to the
		// previous item.
		if (!TextUtils.isEmpty(type_name))
			introText.setText(type_name);
		else
			introText.setText("");

		boolean isContinue = this.item.vIsContinue;
		boolean isFisrt = this.item.isFirst;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerLine.getLayoutParams();

		// The margin is decided before the date branch but applied only at the end, in one
		// setLayoutParams call.
		if (isContinue)
			layoutParams.leftMargin = continueMargin;
		else
			layoutParams.leftMargin = normalMargin;

		if (isFisrt) {

			dateText.setVisibility(View.VISIBLE);
			weekText.setVisibility(View.VISIBLE);

			// When formatDate returns null or empty, the date view keeps whatever text it showed
			// before.
			String dateStr = FormatUtil.formatDate(this.item.vDate);
			if (!TextUtils.isEmpty(dateStr))
				dateText.setText(dateStr);

			// Unlike the month row, vWeekData is not passed through FormatUtil.getWeekDay here.
			String week = "周" + this.item.vWeekData;
			weekText.setText(week);
		} else {

			// INVISIBLE keeps the date column's width, so rows that are not first line up under
			// the first one.
			dateText.setVisibility(View.INVISIBLE);
			weekText.setVisibility(View.INVISIBLE);
		}

		dividerLine.setLayoutParams(layoutParams);
	}

}
