/*
 * A page item showing one period's time, a balance and the label 结余. setMSelect switches between
 * the selected and normal text sizes and colors. The sizes and two colors are static caches filled
 * by the first instance that finds them at 0, so later instances reuse them without reading
 * resources again.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PTopItemEntity;

/**
 * FinYItemView
 */
public class FinYItemView extends RelativeLayout {

    private TextView titleView;
    private TextView moneyView;
    private TextView tipsView;

    private PTopItemEntity info;

    /**
     * Shared by all instances and loaded in initView; a value that resolves to 0 is read again by
     * each new instance.
     */
    private static int normalLargeSize;
    private static int normalSmallSize;
    private static int pressLargeSize;
    private static int pressSmallSize;
    private static int whiteColor;
    private static int halfColor;

    public FinYItemView(final Context context) {
        super(context);
        initView();
    }

    public FinYItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FinYItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.finy_itemview_layout, this, true);

        titleView = (TextView) findViewById(R.id.txt_title);
        moneyView = (TextView) findViewById(R.id.txt_money);
        tipsView = (TextView) findViewById(R.id.txt_tips);

        if (normalLargeSize == 0) {
            normalLargeSize = getResources().getDimensionPixelSize(R.dimen.flowcnt_txtsize_nor_l);
        }
        if (normalSmallSize == 0) {
            normalSmallSize = getResources().getDimensionPixelSize(R.dimen.flowcnt_txtsize_nor_s);
        }
        if (pressLargeSize == 0) {
            pressLargeSize = getResources().getDimensionPixelSize(R.dimen.flowcnt_txtsize_press_l);
        }
        if (pressSmallSize == 0) {
            pressSmallSize = getResources().getDimensionPixelSize(R.dimen.flowcnt_txtsize_press_s);
        }
        if (whiteColor == 0) {
            whiteColor = getResources().getColor(R.color.common_white);
        }
        if (halfColor == 0) {
            halfColor = getResources().getColor(R.color.common_half_finc);
        }
    }

    /**
     * An entry with an empty time clears all three texts. Otherwise the title and label are set,
     * and the sum only when it is non-empty, so an empty sum keeps the previous amount.
     */
    public void setInfo(PTopItemEntity info) {
        this.info = info;
        if(!TextUtils.isEmpty(info.time)) {
            String sum = info.sum;
            if(!TextUtils.isEmpty(sum)) {
                moneyView.setText(sum);
            }
            String time = info.time;
            titleView.setText(time);
            tipsView.setText("结余");
        } else {
            moneyView.setText("");
            titleView.setText("");
            tipsView.setText("");
        }
    }

    /**
     * Selected uses the press sizes, white money text and header_flowallbg_color, read on each
     * call. Unselected uses the normal sizes and halfColor for all three views. Both rely on
     * initView having filled the static caches.
     */
    public void setMSelect(boolean isMSelect) {
        if (isMSelect) {
            moneyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pressLargeSize);
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pressSmallSize);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pressSmallSize);

            moneyView.setTextColor(whiteColor);
            titleView.setTextColor(getResources().getColor(R.color.header_flowallbg_color));
            tipsView.setTextColor(getResources().getColor(R.color.header_flowallbg_color));
        } else {
            moneyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalLargeSize);
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSmallSize);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSmallSize);

            moneyView.setTextColor(halfColor);
            tipsView.setTextColor(halfColor);
            titleView.setTextColor(halfColor);
        }
    }
}
