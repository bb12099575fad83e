/*
 * Shows one refund record (amount, reason, date and operator) and a button that reports taps to a
 * SimpleTapAdapter. It is built only in code through the one-argument constructor, which inflates
 * the layout and wires the button. setInfo then fills the labels from a POrderProducts entry.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.POrderProducts;
import com.veldato.kezhansas.entityv2.POrderRefundReasonEntity;
import com.veldato.kezhansas.listener.SimpleTapAdapter;

/**
 * 费用退费信息
 */
public class RefundMoneyInfoView extends RelativeLayout implements View.OnClickListener {

    private TextView moneyView,reasonView,dateView,operatorView;


    private POrderRefundReasonEntity reason;

    public RefundMoneyInfoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_refund_money_layout, this, true);
        moneyView = (TextView)findViewById(R.id.refund_money);
        reasonView = (TextView)findViewById(R.id.refund_money_reason);
        dateView = (TextView)findViewById(R.id.refund_money_date);
        operatorView = (TextView)findViewById(R.id.refund_money_operator);
        seeButton = (Button)findViewById(R.id.btn_see);
        seeButton.setOnClickListener(this);

    }



    private SimpleTapAdapter listener;

    private Button seeButton;

    private Context context;


    @Override
    public void onClick(View v) {
        // Only the see button reaches the listener, and nothing happens until
        // setIRefundMoneyDialogListener has been called.
        if(v==seeButton){
            if(listener!=null){
                listener.onTap();
            }
        }

    }

    public void setIRefundMoneyDialogListener(SimpleTapAdapter simpleTapAdapter) {
        this.listener = simpleTapAdapter;
    }

    public void setInfo(POrderProducts entity) {
        // A missing entry or a missing refund reason leaves every label as it was.
        if(entity==null||entity.reason==null) return ;
        this.reason = entity.reason;
        String price = reason.refund_price;
        // Each label changes only when its value is non-empty, so an empty value keeps whatever
        // text the label showed before.
        if(!TextUtils.isEmpty(price)){
            // The amount is formatted into the courseList_tuition_total string instead of being
            // shown raw.
            moneyView.setText(getResources().getString(R.string.courseList_tuition_total,price));
        }
        String reasonstr = reason.reason;
        if(!TextUtils.isEmpty(reasonstr)){
            reasonView.setText(reasonstr);
        }
        String datestr = reason.date;
        if(!TextUtils.isEmpty(datestr)){
            dateView.setText(datestr);
        }
        String nameStr = reason.name;
        if(!TextUtils.isEmpty(nameStr)){
            operatorView.setText(nameStr);
        }
    }


}
