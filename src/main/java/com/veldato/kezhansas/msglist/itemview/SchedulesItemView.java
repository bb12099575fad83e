/*
 * Binds a schedule entry to a row of the recent-course list: course name, a start-end time,
 * student count, room and teacher. The entry's vIsLast flag switches the row between its normal
 * separator layout and a final-row layout. Time strings go through StrUtils.extractHourMinute, and
 * the other text fields are filled only when non-empty.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PSchedulesListDetailEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.util.StrUtils;

public class SchedulesItemView extends BaseItemView<PSchedulesListDetailEntity> {

    private TextView courseNameText,timeText,numText,roomNameText,teacherNameText;
    private View line2Layout;
    private View bottomLine,bottomLine2;

    private PSchedulesListDetailEntity msg;
    public SchedulesItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.home_recent_arrange_course_item, this, true);

        line2Layout = findViewById(R.id.ll_recent_course_line2);
        courseNameText = (TextView) findViewById(R.id.txt_course_name);
        timeText = (TextView) findViewById(R.id.txt_time);
        numText = (TextView) findViewById(R.id.txt_num);
        roomNameText = (TextView) findViewById(R.id.txt_room_name);
        teacherNameText = (TextView) findViewById(R.id.txt_teacher_name);
        bottomLine = findViewById(R.id.bottom_line);
        bottomLine2 = findViewById(R.id.bottom_line2);
    }

    @Override
    public PSchedulesListDetailEntity getMsg() {
        return this.msg;
    }

    @Override
    public void setMsg(PSchedulesListDetailEntity msg) {

        this.msg = msg;
        // The last row hides line2Layout with INVISIBLE, so it still takes up space, and swaps
        // bottomLine for bottomLine2. Every other row sets the opposite state, so a reused row
        // does not keep the last-row look.
        if (this.msg.vIsLast) {
            line2Layout.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.GONE);
            bottomLine2.setVisibility(View.VISIBLE);
        } else {
            line2Layout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine2.setVisibility(View.GONE);
        }

        String name = msg.course_name;
        if(!TextUtils.isEmpty(name)){
            courseNameText.setText(name);
        }

        // Each end defaults to "", so a missing time still yields a string. timeText is always
        // written and shows just "-" when both ends are empty.
        String stime = "";
        if(!TextUtils.isEmpty(msg.stime)){
            stime = StrUtils.extractHourMinute(msg.stime);
        }

        String etime = "";
        if(!TextUtils.isEmpty(msg.etime)){
            etime = StrUtils.extractHourMinute(msg.etime);
        }

        timeText.setText(stime+"-"+etime);

        // Count, room and teacher keep their previous text when the value is empty.
        String num = msg.student_num;
        if(!TextUtils.isEmpty(num)){
            numText.setText(num);
        }

        String roomName = msg.room_name;
        if(!TextUtils.isEmpty(roomName)){
            roomNameText.setText(roomName);
        }

        String teacherName = msg.teacher_name;
        if(!TextUtils.isEmpty(teacherName)){
            teacherNameText.setText(teacherName);
        }

    }
}
