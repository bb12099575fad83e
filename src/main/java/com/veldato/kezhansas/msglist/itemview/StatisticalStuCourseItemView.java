/*
 * Binds a student course statistics record to a row with name, phone, order time, course, class,
 * and attended and remaining class-hour counts, plus an expandable detail area. The entity's
 * isExpandInfo flag sets the arrow icon and decides whether setMsg fills infoLayout with one title
 * view followed by one StatisticalStuCourseInfoView per vInfoList entry. The detail children are
 * removed and rebuilt on every bind. initView must run before setMsg, which uses the views it
 * finds.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.component.StatisticalStuCourseInfoTitleView;
import com.veldato.kezhansas.component.StatisticalStuCourseInfoView;
import com.veldato.kezhansas.entityv2.PStatisticalStuCourseEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class StatisticalStuCourseItemView extends BaseItemView<PStatisticalStuCourseEntity> {

    private PStatisticalStuCourseEntity msg;
    private RelativeLayout itemLayout;
    private RelativeLayout searchTitleLayout;
    private TextView searchNameView;
    private TextView searchStartTimeView;
    private TextView searchEndTimeView;
    private TextView nameView;
    private TextView phoneView;
    private TextView timeView;
    private TextView courseNameView;
    private TextView classNameView;
    private TextView hasClassHoursView;
    private TextView remainClassHoursView;
    private ImageView infoIcon;
    private LinearLayout infoLayout;
    private boolean expanded = false;

    public StatisticalStuCourseItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.itemview_stu_course, this, true);
        itemLayout = (RelativeLayout) findViewById(R.id.rl_stu_course);
        searchTitleLayout = (RelativeLayout) findViewById(R.id.rl_searchTitle);
        searchNameView = (TextView) findViewById(R.id.search_name);
        searchStartTimeView = (TextView) findViewById(R.id.search_stime);
        searchEndTimeView = (TextView) findViewById(R.id.search_etime);
        nameView = (TextView) findViewById(R.id.txt_name);
        phoneView = (TextView) findViewById(R.id.txt_phone);
        timeView = (TextView) findViewById(R.id.txt_time);
        courseNameView = (TextView) findViewById(R.id.txt_course_name);
        classNameView = (TextView) findViewById(R.id.txt_class_name);
        hasClassHoursView = (TextView) findViewById(R.id.txt_has_class_hours);
        remainClassHoursView = (TextView) findViewById(R.id.txt_remain_class_hours);
        infoIcon = (ImageView) findViewById(R.id.iv_info);
        infoLayout = (LinearLayout) findViewById(R.id.ll_stu_course_info);

    }

    @Override
    public PStatisticalStuCourseEntity getMsg() {
        return msg;
    }

    @Override
    public void setMsg(PStatisticalStuCourseEntity d) {
        msg = d;

        // The expansion state is read from the entity, so showing or hiding the details means
        // changing msg.isExpandInfo and calling setMsg again.
        boolean isExpandInfo = msg.isExpandInfo;

        if (isExpandInfo) {
            // A green arrow marks an expanded record and a grey arrow a collapsed one.
            infoIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_green));
        } else {
            infoIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_grey));
        }

        // Each text is set from its value when non-empty. An empty value clears the text.
        if (!TextUtils.isEmpty(msg.name)) {
            nameView.setText(msg.name);
        } else {
            nameView.setText("");
        }
        if (!TextUtils.isEmpty(msg.phone)) {
            phoneView.setText(msg.phone);
        } else {
            phoneView.setText("");
        }
        if (!TextUtils.isEmpty(msg.ordertime)) {
            timeView.setText(msg.ordertime);
        } else {
            timeView.setText("");
        }
        if (!TextUtils.isEmpty(msg.course_name)) {
            courseNameView.setText(msg.course_name);
        } else {
            courseNameView.setText("");
        }
        if (!TextUtils.isEmpty(msg.class_name)) {
            classNameView.setText(msg.class_name);
        } else {
            classNameView.setText("");
        }
        if (!TextUtils.isEmpty(msg.sign_periods)) {
            // Both hour counts pass the raw string value as the argument of the
            // courseList_class_jie format resource. For example, sign_periods "12" becomes that
            // resource's text with "12" filled in.
            hasClassHoursView.setText(getResources().getString(R.string.courseList_class_jie, msg.sign_periods));
        } else {
            hasClassHoursView.setText("");
        }
        if (!TextUtils.isEmpty(msg.rest_periods)) {
            remainClassHoursView.setText(getResources().getString(R.string.courseList_class_jie, msg.rest_periods));
        } else {
            remainClassHoursView.setText("");
        }

        // Old children are cleared first, so a second bind does not append a second set of
        // details. A collapsed record ends with an empty infoLayout.
        if (infoLayout != null && infoLayout.getChildCount() > 0) {
            infoLayout.removeAllViews();
        }
        if (isExpandInfo) {

            // The title view receives the whole entity. Each sub-row receives one list entry,
            // together with the position pos from BaseItemView and this row's current top offset
            // in its parent.
            StatisticalStuCourseInfoTitleView headView = new StatisticalStuCourseInfoTitleView(getContext());
            headView.setData(msg, pos, getTop());
            infoLayout.addView(headView);

            // A null or empty vInfoList yields only the title view. A list of 3 entries yields 4
            // children: the title and 3 sub-rows.
            if (msg.vInfoList != null && msg.vInfoList.size() > 0) {
                for (int i = 0; i < msg.vInfoList.size(); i++) {
                    StatisticalStuCourseInfoView subItemView = new StatisticalStuCourseInfoView(getContext());
                    subItemView.setData(msg.vInfoList.get(i), pos, getTop());
                    infoLayout.addView(subItemView);
                }
            }
        }

    }

}
