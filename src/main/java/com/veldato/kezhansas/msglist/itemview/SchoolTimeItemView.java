/*
 * Shows one class-sign schedule slot as a single clickable line made of a date and a time range.
 * setMsg stores the entry and builds the text from its stime and etime. A tap on the row layout
 * passes that stored entry to the ScheduleCallback set through setISchoolTimeItemListener, and
 * does nothing while none is set.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PClassSignSchedule;
import com.veldato.kezhansas.listener.ScheduleCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.util.StrUtils;

public class SchoolTimeItemView extends BaseItemView<PClassSignSchedule> implements View.OnClickListener{

    private TextView timeText;
    private RelativeLayout layout;
    private ScheduleCallback listener;
    private PClassSignSchedule msg;

    public SchoolTimeItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
            (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.school_time_item, this, true);

        timeText = (TextView) findViewById(R.id.school_time_txt);
        layout = (RelativeLayout)findViewById(R.id.rl_school_time_item);
        layout.setOnClickListener(this);
    }

    @Override
    public PClassSignSchedule getMsg() {
        return msg;
    }

    @Override
    public void onClick(View v) {
        // A click before a listener is registered is dropped, not kept for later.
        if(null==listener) {
            return;
        }
        if(v==layout) {
            listener.onScheduleSelected(this.msg);
        }
    }

    public void setISchoolTimeItemListener(ScheduleCallback listener) {
        this.listener = listener;
    }


    @Override
    public void setMsg(PClassSignSchedule msg) {

        this.msg = msg;

        String stime = "";
        String etime = "";
        String showTime = "";

        String fullStime = msg.stime;
        String fullEtime = msg.etime;
        String date = "";
        if(!TextUtils.isEmpty(fullStime)){
            stime = StrUtils.extractHourMinute(fullStime);
            // The date is everything before the first space of stime. etime adds only its
            // hour-minute part, so the date shown always comes from the start time.
            date = fullStime.split(" ")[0];
        }

        if(!TextUtils.isEmpty(fullEtime)){
            etime = StrUtils.extractHourMinute(fullEtime);
        }

        // Built as date, space, start, dash and end. With an empty stime and etime the result is "
        // -", which is not empty, so it is still written.
        showTime = date + " " + stime + "-" + etime;

        if(!TextUtils.isEmpty(showTime))
            timeText.setText(showTime);
    }
}
