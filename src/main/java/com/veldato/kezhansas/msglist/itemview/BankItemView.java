/*
 * Renders one bank row using the same row layout as the branch list. initView inflates it and
 * keeps the name TextView, and setMsg stores the entity and shows its bankname. setMsg relies on
 * initView having run first.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PBankEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * Function:银行列表item
 */
public class BankItemView extends BaseItemView<PBankEntity> {

    private PBankEntity bank;
    private TextView nameView;

    public BankItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_banklist, this, true);
        nameView = (TextView) findViewById(R.id.text_name);
    }

    @Override
    public PBankEntity getMsg() {
        return bank;
    }

    @Override
    public void setMsg(PBankEntity t) {
        this.bank = t;
        String str = bank.bankname;
        // An empty or null bankname skips setText, so the view keeps its current text.
        if ( !TextUtils.isEmpty(str)) {
            nameView.setText(str);
        }
    }
}
