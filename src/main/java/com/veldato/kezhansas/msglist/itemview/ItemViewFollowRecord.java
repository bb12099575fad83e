/*
 * Shows one follow-up record as five text labels: time, sales progress, follower, intention and
 * remark. initView inflates the record layout and caches the labels. setMsg, which needs initView
 * to have run first, copies each entity string into its matching label.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PFollowRecordEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 *
 * 跟进记录
 */
public class ItemViewFollowRecord extends BaseItemView<PFollowRecordEntity> {

    /**
     * The last bound entity, returned by getMsg; it is null until setMsg runs.
     */
    private PFollowRecordEntity msg;

    private TextView timeText;

    private TextView saleProgressText;

    private TextView followerText;

    private TextView intentionText;

    private TextView remarkText;

    public ItemViewFollowRecord(Context context){
        super(context);
    }

    @Override
    public void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_follow_record_layout, this, true);

        timeText = (TextView) findViewById(R.id.txt_time);
        saleProgressText = (TextView) findViewById(R.id.txt_sale_progress_info);
        followerText = (TextView) findViewById(R.id.txt_follower_info);
        intentionText = (TextView) findViewById(R.id.txt_intention_info);
        remarkText = (TextView) findViewById(R.id.txt_mark_info);
    }

    @Override
    public PFollowRecordEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(PFollowRecordEntity object) {
        msg = object;

        // Each field follows the same pattern: a null or empty value becomes "", so every bind
        // writes all five labels and a reused row never keeps text from an earlier record.
        String time = "";
        if(!TextUtils.isEmpty(msg.time)){
            time = msg.time;
        }
        timeText.setText(time);

        String saleProgress = "";
        if(!TextUtils.isEmpty(msg.progress_text)){
            saleProgress = msg.progress_text;
        }
        saleProgressText.setText(saleProgress);

        String follower = "";
        if(!TextUtils.isEmpty(msg.follow_name)){
            follower = msg.follow_name;
        }
        followerText.setText(follower);

        String intention = "";
        if(!TextUtils.isEmpty(msg.intention_text)){
            intention = msg.intention_text;
        }
        intentionText.setText(intention);

        String remark = "";
        if(!TextUtils.isEmpty(msg.remark)){
            remark = msg.remark;
        }
        remarkText.setText(remark);
    }
}
