/*
 * A settings row that inflates addfin_itemview_layout, with a title, right-hand text and an image.
 * setType picks the title and right text from a type code. Types 6 to 8 also switch the row to
 * radio style, which hides the right text and shows a radio drawable. Radio state is kept in
 * checked and drawn by setRadioCheck. Taps on the row go to the ItemBtnListener.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ItemBtnListener;

public class AddFinItem extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView rightView;
    private ImageView arrowView;
    /**
     * The only style setStyle acts on; other values are just stored.
     */
    private static final int STYLE_ARROW = 1;
    //是否选中
    private boolean checked;

    private int type;
    private int style;

    private ItemBtnListener clickListener;

    public AddFinItem(final Context context) {
        super(context);
        initView();
    }

    public AddFinItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddFinItem(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.addfin_itemview_layout, this, true);
        // inflate with attachToRoot true returns the root, which is this view, so onClick's v ==
        // this check passes for row taps.
        view.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.txt_title);
        rightView = (TextView) findViewById(R.id.txt_right);
        arrowView = (ImageView) findViewById(R.id.img_arrow);
    }

    /**
     * Arrow style hides the right text and shows the unchecked radio drawable as the image
     * background.
     */
    private void setStyle(int style) {
        this.style = style;

        Drawable drawable = getResources().getDrawable(R.drawable.radio_btn_nor);
        switch (style) {
            case STYLE_ARROW:
                rightView.setVisibility(GONE);
                arrowView.setBackground(drawable);
                break;
        }
    }

    public void setRightTextColor(int color) {
        // 0 is ignored, so a color value of 0 can never be applied.
        if (color != 0) {
            rightView.setTextColor(color);
        }
    }

    public void setRightText(String title) {
        // Null or empty text is ignored and the previous text stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        rightView.setText(title);
    }

    public boolean getIsCheck() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null && v == this) {
            clickListener.onBtnClick(v);
        }
    }

    public void setIBtnListener(ItemBtnListener listener) {
        clickListener = listener;
    }

    public void setInType(int type) {
        // The int goes to TextView.setText(int), which treats it as a string resource id, not as a
        // number to display.
        rightView.setText(type);
    }

    public void setInTypeStr(int typeInt) {
        // 9 shows 学费; any other value shows 其他.
        String type = typeInt == 9 ? "学费" : "其他";
        rightView.setText(type);
    }

    public void setInTypeStr(String typeStr) {
        rightView.setText(typeStr);
    }

    /**
     * Stores the state and swaps the image between the pressed and normal radio drawables;
     * getIsCheck reads the stored state back.
     */
    public void setRadioCheck(boolean isCheck) {
        Drawable btn_nor = getResources().getDrawable(R.drawable.radio_btn_nor);
        Drawable btn_press = getResources().getDrawable(R.drawable.radio_btn_press);
        checked = isCheck;
        Drawable itemDrawalbe = isCheck ? btn_press : btn_nor;
        arrowView.setBackgroundDrawable(itemDrawalbe);
    }

    public void setType(int type) {
        this.type = type;
        String title = "";
        // The tail text defaults to fin_add_tail_tips; only types 9 and 10 replace it with
        // pay_period_set.
        String tail = getResources().getString(R.string.fin_add_tail_tips);
        switch (type) {
            // Example: type 6 sets the week-alarm title and radio style, and the tail is still
            // written into the now hidden right text.
            case 6:
                title = getResources().getString(R.string.pay_period_alarm_w);
                setStyle(STYLE_ARROW);
                break;
            case 7:
                title = getResources().getString(R.string.pay_period_alarm_m);
                setStyle(STYLE_ARROW);
                break;
            case 8:
                title = getResources().getString(R.string.pay_period_alarm_y);
                setStyle(STYLE_ARROW);
                break;
            case 1:
                title = getResources().getString(R.string.fin_add_title_intype);
                break;
            case 100:
                title = getResources().getString(R.string.fin_add_title_outtype);
                break;
            case 2:
                title = getResources().getString(R.string.fin_add_title_instyle);
                break;
            case 101:
                title = getResources().getString(R.string.fin_add_title_outstyle);
                break;
            case 3:
                title = getResources().getString(R.string.fin_add_title_time);
                break;
            case 102:
                title = getResources().getString(R.string.fin_add_title_outtime);
                break;
            case 4:
                title = getResources().getString(R.string.fin_add_title_selectstu);
                break;
            case 103:
                title = getResources().getString(R.string.fin_add_title_outselectteacher);
                break;
            case 5:
                title = getResources().getString(R.string.fin_add_title_payperiod);
                break;
            case 9:
                title = getResources().getString(R.string.pay_period_timestart);
                tail = getResources().getString(R.string.pay_period_set);
                break;
            case 10:
                title = getResources().getString(R.string.pay_period_timeend);
                tail = getResources().getString(R.string.pay_period_set);
                break;
        }

        // An unknown type leaves title empty, so the old title stays while the default tail is
        // still written.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(tail)) {
            rightView.setText(tail);
        }
    }
}
