/*
 * Renders one province row in a list that groups rows under section headers. initView inflates the
 * row and keeps the header, title and top-line views. setMsg shows the header with its vStrAlpha
 * text only on an entity flagged vIsFirst, then sets the province name.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entity.PBankProviceEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class BankProItemView extends BaseItemView<PBankProviceEntity> {

    private PBankProviceEntity province;
    private TextView headView;
    private TextView titleView;
    private View lineTop;

    public BankProItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_bankpro_layout, this, true);
        lineTop = findViewById(R.id.view_line_top);
        headView = (TextView) findViewById(R.id.txt_head);
        titleView = (TextView) findViewById(R.id.txt_title);
    }

    @Override
    public PBankProviceEntity getMsg() {
        return province;
    }

    @Override
    public void setMsg(PBankProviceEntity t) {
        province = t;

        // Rows flagged vIsFirst show the header and every other row hides it, so a run of rows
        // shares one visible heading placed above its first row.
        if (province.vIsFirst) {
            headView.setVisibility(VISIBLE);
            lineTop.setVisibility(GONE);

            String str = province.vStrAlpha;
            // An empty heading text skips setText and leaves the header's previous text showing.
            if ( !TextUtils.isEmpty(str)) {
                headView.setText(str);
            }
        } else {
            headView.setVisibility(GONE);
            lineTop.setVisibility(GONE);
        }

        String str = province.name;
        // An empty or null name skips setText, leaving the title's current text.
        if ( !TextUtils.isEmpty(str)) {
            titleView.setText(str);
        }
    }
}
