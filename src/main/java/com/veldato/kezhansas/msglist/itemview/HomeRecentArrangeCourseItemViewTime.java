/*
 * Binds one recent-course time header row. initView inflates the layout and finds the title block
 * and the time label. setMsg, which must run after initView, shows or hides the title block from
 * the entity's isShowHomeTitle flag and writes the leading part of the start time.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PHomeRecentArrangeCourseItemEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class HomeRecentArrangeCourseItemViewTime extends BaseItemView<PHomeRecentArrangeCourseItemEntity> {

    private TextView               timeText;
    private PHomeRecentArrangeCourseItemEntity msg;
    private RelativeLayout titleLayout;

    public HomeRecentArrangeCourseItemViewTime(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.home_recent_arrange_course_item_time, this, true);
        timeText = (TextView) findViewById(R.id.txt_title_time);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_home_arrange_title);
    }

    @Override
    public PHomeRecentArrangeCourseItemEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(PHomeRecentArrangeCourseItemEntity object) {
        msg = object;

        if(msg.isShowHomeTitle){
            titleLayout.setVisibility(VISIBLE);
        }else {
            titleLayout.setVisibility(GONE);
        }

        // The label is only touched when stime is non-empty, so an empty or null stime leaves the
        // text the label already held.
        if(!TextUtils.isEmpty(msg.stime)){
            String time = "";
            String stime = msg.stime;
            // Only the text before the first space is kept, e.g. "A B" shows "A"; a non-empty
            // stime with no space leaves time as "", so the label is blanked.
            if(stime.contains(" ")){
                String[] timeSubArray = stime.split(" ");
                if(timeSubArray!=null && timeSubArray[0]!=null){
                    time = timeSubArray[0];
                }
            }
            timeText.setText(time);
        }
    }
}
