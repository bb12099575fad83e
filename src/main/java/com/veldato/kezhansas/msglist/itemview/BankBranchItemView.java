/*
 * Renders one bank branch row. initView inflates the shared bank list row layout and keeps its
 * name TextView. setMsg then stores the entity, shows its fullname and applies a pixel text size
 * read from a dimension resource. initView must run before setMsg, because setMsg writes to the
 * view found there.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PBankBranchEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * Function:银行支行列表item
 */
public class BankBranchItemView extends BaseItemView<PBankBranchEntity> {

    private PBankBranchEntity branch;
    private TextView nameView;
    /**
     * The size is read once per instance, as pixels, so setMsg passes it with COMPLEX_UNIT_PX and
     * the value is not scaled by density a second time.
     */
    private int textSize = getResources().getDimensionPixelSize(R.dimen.bank_branch_txtsize);

    public BankBranchItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_banklist, this, true);
        nameView = (TextView) findViewById(R.id.text_name);
    }

    @Override
    public PBankBranchEntity getMsg() {
        return branch;
    }

    @Override
    public void setMsg(PBankBranchEntity t) {
        branch = t;

        String str = branch.fullname;
        // An empty or null fullname skips setText, so the view keeps whatever text it already had.
        if ( !TextUtils.isEmpty(str)) {
            nameView.setText(str);
        }

        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
