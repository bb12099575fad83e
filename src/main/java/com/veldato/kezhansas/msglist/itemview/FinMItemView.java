/*
 * List row for one entry of a month's money flow, filled by setMsg from a PFlowMonthItemEntity.
 * The constructor loads the in and out icons and the divider margins once, and setMsg picks among
 * them for each item: the icon by type, the date and weekday visibility by vIsContinue, and the
 * divider's left inset by the row's position flags.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PFlowMonthItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.util.FormatUtil;

public class FinMItemView extends BaseItemView<PFlowMonthItemEntity> {

	private Drawable inDrawable;
	private Drawable outDrawable;

	private TextView dateText;
	private TextView weekText;

	private ImageView flagImage;
	private TextView introText;
	private TextView balanceText;
	private View dividerLine;

	private PFlowMonthItemEntity item;

	private int continueMargin;
	private int normalMargin;


	private int bottomMargin;

	public FinMItemView(Context context) {
		super(context);

		inDrawable = context.getResources().getDrawable(R.drawable.fin_img_in);
		outDrawable = context.getResources().getDrawable(R.drawable.fin_img_out);
		// getDimension returns pixels as a float and the cast truncates, so a dimension of 15.75px
		// becomes 15.
		normalMargin = (int) context.getResources().getDimension(R.dimen.common_left_margin);
		continueMargin = (int) context.getResources().getDimension(R.dimen.fin_m_leftmargin_continue);
		// A raw pixel count, unlike the two margins above, which come from resources.
		bottomMargin = 6;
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
	public PFlowMonthItemEntity getMsg() {
        return item;
	}

	@Override
	public void setMsg(PFlowMonthItemEntity msg) {

		this.item = msg;

		// Type 1 shows the out icon; every other type value, including 0, shows the in icon.
		if (this.item.type == 1) {

			flagImage.setBackgroundDrawable(outDrawable);
		} else {

			flagImage.setBackgroundDrawable(inDrawable);
		}

		//显示年月日
		boolean isFirst = this.item.vIsFirst;
		// INVISIBLE rather than GONE keeps the space, so the intro and amount columns stay aligned
		// with the rows that do show a date.
		if (this.item.vIsContinue) {

			dateText.setVisibility(View.INVISIBLE);
			weekText.setVisibility(View.INVISIBLE);
		} else {

			dateText.setVisibility(View.VISIBLE);
			weekText.setVisibility(View.VISIBLE);
		}

		String dateStr = this.item.vDate + "";
		String weekStr = "周" + FormatUtil.getWeekDay(this.item.vWeekData);

		dateText.setText(dateStr);
		weekText.setText(weekStr);

		//调节分割线的长度
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerLine.getLayoutParams();
		int tempLeftMargin;
		// The bottom flag wins over the continuation flag; the normal margin applies only when
		// both are false.
		if(this.item.vIsBottom){
			tempLeftMargin = bottomMargin;
		}else if(this.item.vIsPreContinueLine){
			tempLeftMargin = continueMargin;
		}else {
			tempLeftMargin = normalMargin;
		}
		layoutParams.leftMargin = tempLeftMargin;
		// Setting the params again makes the view request a new layout; changing fields on the
		// params object alone does not.
		dividerLine.setLayoutParams(layoutParams);

		introText.setText(this.item.type_name + "");
		balanceText.setText(this.item.amount + "");
	}
}
