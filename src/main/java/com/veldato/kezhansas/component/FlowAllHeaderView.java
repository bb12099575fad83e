/*
 * Header for the all-time flow screen. setFlowInfo builds a year-span title from the first and
 * last entries of the entity's year list and shows the formatted total, income and expense
 * amounts. initViews looks up the text views once, at construction.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PCapitalFlowAllEntity;
import com.veldato.kezhansas.util.FormatUtil;

public class FlowAllHeaderView extends RelativeLayout {

    private final String TAG = "FlowAllHeaderView";
    private Context context;

    private TextView yearText;

    // 统计第一行
    private TextView leftCountText;
    private TextView rightCountText;

    // 统计第二行
    private TextView sumAmountText;
    private TextView surplusText;

    public FlowAllHeaderView(Context context) {
        this(context, null);
    }

    public FlowAllHeaderView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style, and the three-argument constructor hands it on to super.
        this(context, attrs, -1);
    }

    public FlowAllHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.flow_all_layout, this, true);

        yearText = (TextView)this.findViewById(R.id.txt_flowall_year);

        leftCountText = (TextView)this.findViewById(R.id.txtview_cnt_left);
        rightCountText = (TextView)this.findViewById(R.id.txtview_cnt_right);
        sumAmountText = (TextView) this.findViewById(R.id.txt_flowall_sum_amount);

        surplusText = (TextView) this.findViewById(R.id.txt_jieyu);

    }




    public void setFlowInfo(PCapitalFlowAllEntity entity) {
        // list must be non-null and non-empty, or these get calls throw. The title puts the last
        // entry's year first: a list of 2016 … 2014 gives "2014年-2016年", and equal years give just
        // "2016年".
        int startYear = entity.list.get(0).year;
        int endYear = entity.list.get(entity.list.size()-1).year;

        String yearTime = endYear + "年-" + startYear;
        if( startYear == endYear){
            yearTime = startYear + "";
        }

        if(!TextUtils.isEmpty(yearTime))
            yearText.setText(yearTime + "年");

        // sum, in and out are passed to formatMoney as the raw Strings from the entity.
        String sumAmount = FormatUtil.formatMoney(entity.sum);
        sumAmountText.setText(sumAmount);

        // 进账
        String left = FormatUtil.formatMoney(entity.in);
        leftCountText.setText(left);

        // 出账
        String right = FormatUtil.formatMoney(entity.out);
        rightCountText.setText(right);

    }

}
