/*
 * Inflates a finance header that shows cumulative income, spending and account balance, plus a row
 * for the most recent transaction. Taps on the add button, the last-item row and the first row are
 * forwarded to a FinanceHeaderListener. setInfo keeps the summary entity so that setIsHideInfo can
 * redraw it at once with masked totals. Every constructor runs initViews, which looks up the
 * views, the in/out icons and the two colours a single time.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.FinanceHeaderListener;
import com.veldato.kezhansas.entity.PFinRecItemEntity;
import com.veldato.kezhansas.entity.PFinSumaryEntity;
import com.veldato.kezhansas.util.FormatUtil;

/**
 * 财务流水header
 */
public class FinanceHeader extends RelativeLayout implements android.view.View.OnClickListener {


    /**
     * Until setIFinHeaderListener is called this stays null, and onClick then ignores every tap.
     */
    private FinanceHeaderListener listener;

    // sum
    private TextView sumText;
    // 总支出
    private TextView spendingText;
    // 账户余额
    private TextView balanceText;
    // for add new trade
    private Button addButton;

    // money
    private TextView moneyText;
    // type
    private TextView typeText;
    // 进账，出账标识
    private ImageView flagImage;
    // line
    private View bottomLine;
    // rela item
    private RelativeLayout itemLayout;
    // rela first
    private RelativeLayout firstLayout;


    /**
     * Holds the entity last passed to setInfo; while it is null, setIsHideInfo only stores the
     * flag and redraws nothing.
     */
    private PFinSumaryEntity summary;

    /**
     * When true, setInfo shows "-----" for the three totals but still fills in the
     * last-transaction row.
     */
    private boolean hideInfo;

    /**
     * Loaded once in initViews and picked in setInfo by the sign of the last transaction's amount.
     */
    private Drawable inDrawable;
    private Drawable outDrawable;
    private int greenColor;
    private int redColor;

    public FinanceHeader(Context context) {
        super(context);
        initViews();
    }

    public FinanceHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FinanceHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing attachToRoot true adds the layout's children straight under this view, which is
        // why the findViewById calls below search this.
        mInflater.inflate(R.layout.header_finance_layout, this, true);

        sumText = (TextView) this.findViewById(R.id.txt_sum_data);
        spendingText = (TextView) this.findViewById(R.id.txt_spending_data);
        balanceText = (TextView) this.findViewById(R.id.txt_balance_data);

        addButton = (Button)this.findViewById(R.id.btn_add_finance);
        addButton.setOnClickListener(this);

        moneyText = (TextView)this.findViewById(R.id.txt_money);
        typeText = (TextView)this.findViewById(R.id.txt_type);
        itemLayout = (RelativeLayout) this.findViewById(R.id.rela_item);
        itemLayout.setOnClickListener(this);

        firstLayout = (RelativeLayout) this.findViewById(R.id.rela_first);
        firstLayout.setOnClickListener(this);

        flagImage = (ImageView) this.findViewById(R.id.img_flag);
        bottomLine = this.findViewById(R.id.viewline_bottom);

        inDrawable = getResources().getDrawable(R.drawable.fin_img_in);
        outDrawable = getResources().getDrawable(R.drawable.fin_img_out);

        greenColor = getResources().getColor(R.color.common_font_geen);
        redColor = getResources().getColor(R.color.common_red);
    }

    @Override
    public void onClick(View v) {

        // The three checks are separate ifs, but a view can match at most one of them, so each tap
        // fires a single callback.
        if(listener != null) {

            if(v == addButton) {
                listener.onAddClick();
            }

            if(v == itemLayout) {
                listener.onLastItemClick();
            }

            if(v == firstLayout) {
                listener.onFirstItemClick();
            }
        }
    }


    /**
     * 设置监听器
     * @param listener
     */
    public void setIFinHeaderListener(FinanceHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * 设置头部信息
     * @param entity
     */
    public void setInfo(PFinSumaryEntity entity) {
        this.summary = entity;
        // account is a double, so string concatenation turns a value such as 1200.5 into "1200.5"
        // before formatting; in and out are already Strings.
        String account = "" + entity.account;
        String balance = FormatUtil.formatMoney(account);

        String in = "" + entity.in;
        String formatIn = FormatUtil.formatMoney(in);

        String out = "" + entity.out;
        String formatOut = FormatUtil.formatMoney(out);

        // All three values are formatted whether or not they are hidden; the flag only chooses
        // which text is set.
        if(hideInfo){
            sumText.setText("-----");
            spendingText.setText("-----");
            balanceText.setText("-----");
        }else{
            sumText.setText(formatIn);
            spendingText.setText(formatOut);
            balanceText.setText(balance);
        }


        // 最后一条流水信息
        PFinRecItemEntity last = entity.last;
        // amount is a boxed Double, so the null check has to come before the numeric comparisons
        // below.
        if(last != null && last.amount != null) {

            itemLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);

            String amoutSign = "" + last.amount;
            String formatAmount =FormatUtil.formatMoney(amoutSign);
            moneyText.setText(formatAmount);
            // This test counts zero as income, while the icon test below uses a strict > 0, so an
            // amount of 0 gets green text together with the out icon.
            if(last.amount >= 0) {
                moneyText.setTextColor(greenColor);
            } else {
                moneyText.setTextColor(redColor);
            }

            String typeName = last.type_name;
            typeText.setText(typeName);

            boolean isIn = last.amount > 0;
            if(isIn){
                flagImage.setBackgroundDrawable(inDrawable);
            }else{
                flagImage.setBackgroundDrawable(outDrawable);
            }

        }else{
            // With no last record, both the row and its divider are removed from layout, not just
            // made invisible.
            itemLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }


    public boolean getIsHideInfo(){
        return hideInfo;
    }

    // 设置隐藏状态
    public void setIsHideInfo(boolean isHideInfo){
        // Redraws at once from the cached summary, so the toggle takes effect without a new
        // setInfo call.
        this.hideInfo = isHideInfo;
        if(summary!=null){
            setInfo(summary);
        }


    }

}
