/*
 * Renders the date header row of the to-do list. setMsg passes the entity's add_time through
 * StrUtils.extractDatePart and shows the result in the single time view that initView found.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PTodoMsgEntity;
import com.veldato.kezhansas.util.StrUtils;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * 待办列表时间item
 */
public class TodoMsgItemViewTime extends BaseItemView<PTodoMsgEntity> {

    // 时间
    private TextView timeText;

    private PTodoMsgEntity entity;

    public TodoMsgItemViewTime(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_todomsg_time_layout, this, true);

        timeText = (TextView) this.findViewById(R.id.txt_time);
    }

    @Override
    public PTodoMsgEntity getMsg() {
        return this.entity;
    }

    @Override
    public void setMsg(PTodoMsgEntity msg) {
        this.entity = msg;

        // Because the default is an empty string, the text is overwritten on every call. An entity
        // without add_time therefore clears the header instead of keeping an earlier date.
        String time = "";
        if (!TextUtils.isEmpty(entity.add_time)) {
            time = StrUtils.extractDatePart(entity.add_time);
        }

        timeText.setText(time);
    }

}
