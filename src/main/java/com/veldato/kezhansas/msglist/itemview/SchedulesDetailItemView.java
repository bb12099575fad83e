/*
 * Binds one schedule entry to a detail row showing the class name, a start-end clock range, the
 * classroom, the teacher and the student count. setMsg depends on initView having looked up the
 * TextViews. Each text field is written only when its value is non-empty, so an empty value leaves
 * whatever a previous binding of the row displayed.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PSchedulesListDetailEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SchedulesDetailItemView extends BaseItemView<PSchedulesListDetailEntity> {

    private TextView classNameText,scheduleTimeText,classroomNameText,teacherNameText,
        studentNumText;

    private PSchedulesListDetailEntity msg;

    public SchedulesDetailItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.schedules_detail_item_view, this, true);

        classNameText = (TextView) findViewById(R.id.class_name);
        scheduleTimeText = (TextView) findViewById(R.id.schedule_time);
        classroomNameText = (TextView) findViewById(R.id.schedule_classroom_name);
        teacherNameText = (TextView) findViewById(R.id.schedule_teacher_name);
        studentNumText = (TextView) findViewById(R.id.schedule_student_num);
    }

    @Override
    public PSchedulesListDetailEntity getMsg() {
        return this.msg;
    }

    @Override
    public void setMsg(PSchedulesListDetailEntity msg) {
        this.msg = msg;

        String name = this.msg.class_name;
        if(!TextUtils.isEmpty(name)){
            classNameText.setText(name);
        }

        // keep only the HH:mm part of "date time" strings
        String startTime = "";
        String stime = this.msg.stime;
        if(!TextUtils.isEmpty(stime)){
            // Expects the date and time to be separated by a space, since field[1] is read
            // directly. From a value like "<date> 14:30:00", the next split yields "14" and "30",
            // so startTime becomes "14:30" and the seconds are dropped.
            String[] field = stime.split(" ");
            if(!TextUtils.isEmpty(field[1])){
                String[] extractTime = field[1].split(":");
                if(!TextUtils.isEmpty(extractTime[0]) && !TextUtils.isEmpty(extractTime[1])){
                    startTime = extractTime[0]+":"+extractTime[1];
                }
            }
        }
        String endTime = "";
        String etime = this.msg.etime;
        if(!TextUtils.isEmpty(etime)){
            // etime is parsed the same way, so "<date> 16:05:00" gives "16:05".
            String[] field = etime.split(" ");
            if(!TextUtils.isEmpty(field[1])){
                String[] extractTime = field[1].split(":");
                if(!TextUtils.isEmpty(extractTime[0]) && !TextUtils.isEmpty(extractTime[1])){
                    endTime = extractTime[0]+":"+extractTime[1];
                }
            }
        }
        // The range is written only when both ends parsed, for example "14:30-16:05". If either
        // end is empty, the previous text stays.
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
            scheduleTimeText.setText(startTime + "-" + endTime);
        }

        String roomName = this.msg.room_name;
        if(!TextUtils.isEmpty(roomName)){
            classroomNameText.setText(roomName);
        }

        String teacherName = this.msg.teacher_name;
        if(!TextUtils.isEmpty(teacherName)){
            teacherNameText.setText(teacherName);
        }

        String num = this.msg.student_num;
        if(!TextUtils.isEmpty(num)){
            studentNumText.setText(num);
        }
    }
}
