/*
 * Shows one student source type as a single title text taken from the entity's name. initView
 * inflates the layout and finds that text, so it must run before setMsg.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.PStuTypeEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class StuSrcItemView extends BaseItemView<PStuTypeEntity> {

    private PStuTypeEntity msg;

    private TextView titleView;

    public StuSrcItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.stu_src_itemview_layout, this, true);

        titleView = (TextView) findViewById(R.id.txt_title);

    }

    @Override
    public PStuTypeEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(PStuTypeEntity d) {

        msg = d;

        String title = msg.name;

        // An empty or null name clears the text, so a reused row never keeps an earlier title.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }else{
            titleView.setText("");
        }
    }
}
