/*
 * Shows one checkable row for a weekly entry. setMsg displays the entity's name and isCheck, and a
 * tap anywhere on the row flips isCheck and the checkbox together, so the entity holds the checked
 * state. onClick writes to msg, so setMsg must have been called before the first tap.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.WeeklyEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class WorkTimeItemView extends BaseItemView<WeeklyEntity> implements View.OnClickListener {
    private TextView nameView;
    private CheckBox checkBox;

    private WeeklyEntity msg;

    public WorkTimeItemView(Context context) {
        super(context);
    }

    public WorkTimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkTimeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // View.inflate with this as root attaches the layout to this view and returns this view,
        // so the click listener set below covers the whole row.
        View view = View.inflate(getContext(), R.layout.item_work_time, this);

        nameView = (TextView) view.findViewById(R.id.tv_name);
        checkBox = (CheckBox) findViewById(R.id.cb_is_checked);

        view.setOnClickListener(this);
    }

    @Override
    public WeeklyEntity getMsg() {
        return this.msg;
    }

    @Override
    public void setMsg(WeeklyEntity msg) {
        this.msg = msg;

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        nameView.setText(""+msg.name);
        checkBox.setChecked(msg.isCheck);
    }

    @Override
    public void onClick(View v) {
        LogUtils.logInfo(tag, "onClick==");

        // The new state is the inverse of what the checkbox currently shows: a checked box makes
        // isCheck false, and the box is then updated to match.
        msg.isCheck = !checkBox.isChecked();
        checkBox.setChecked(msg.isCheck);
    }
}
