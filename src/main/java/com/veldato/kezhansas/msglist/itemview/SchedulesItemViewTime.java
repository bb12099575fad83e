/*
 * Renders a time heading row for the schedule list from the entry's vTime value. setMsg needs
 * initView to have inflated the layout and looked up both views first.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PSchedulesListDetailEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SchedulesItemViewTime extends BaseItemView<PSchedulesListDetailEntity> {

    private TextView titleTimeText;
    private RelativeLayout titleLayout;
    private PSchedulesListDetailEntity msg;

    public SchedulesItemViewTime(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.home_recent_arrange_course_item_time, this, true);

        titleTimeText = (TextView) findViewById(R.id.txt_title_time);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_home_arrange_title);
    }

    @Override
    public PSchedulesListDetailEntity getMsg() {
        return this.msg;
    }

    @Override
    public void setMsg(PSchedulesListDetailEntity msg) {
        this.msg = msg;
        // The title layout is hidden on every binding, whatever the entry holds.
        titleLayout.setVisibility(View.GONE);

        // An empty vTime leaves the heading text from any earlier binding unchanged.
        if(!TextUtils.isEmpty(this.msg.vTime)){
            titleTimeText.setText(this.msg.vTime);
        }
    }
}
