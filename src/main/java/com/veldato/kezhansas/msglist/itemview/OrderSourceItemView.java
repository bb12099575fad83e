/*
 * Shows one choice in the order-source picker. The entry's name is the text, and its isSelect flag
 * sets the colour: green when selected, black otherwise. The flag is logged on each bind.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PPayStatus;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 订单来源选择项
 */
public class OrderSourceItemView extends BaseItemView<PPayStatus> {
    /**
     * The simple class name, used as the log tag.
     */
    private String  logTag = this.getClass().getSimpleName();

    private PPayStatus entity;
    private TextView nameText;

    public OrderSourceItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dialog_select_order_source_item, this, true);
        nameText = (TextView) findViewById(R.id.txt_name);
    }

    @Override
    public PPayStatus getMsg() {
        return this.entity;
    }

    @Override
    public void setMsg(PPayStatus arg0) {
        this.entity = arg0;
        String name = this.entity.name;
        boolean select = this.entity.isSelect;
        LogUtils.logInfo(logTag,"[setMsg]:"+select);

        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }

        // The colour is set on both branches, so a reused row never keeps the colour of the entry
        // it showed before.
        if(select){
            nameText.setTextColor(getResources().getColor(R.color.common_txt_font_green_v2));
        }else {
            nameText.setTextColor(getResources().getColor(R.color.common_black));
        }
    }
}
