/*
 * Binds a course sign-in record to a row that shows the student's name, phone, operation time and
 * sign status, with four action texts that hand the record to a CourseSignAdapter. setMsg fills
 * the texts, sets each action's enabled state from sign_type, and switches the title labels and
 * layout parts by tab_type. onClick checks both which view was clicked and whether it is enabled,
 * so the flags set in setMsg decide which callbacks can fire. initView must run before setMsg or
 * any click. No callback fires until setOnBottomItemClickListener supplies a listener.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.CourseSignAdapter;
import com.veldato.kezhansas.entityv2.PCourseSignInfoEntity;
import com.veldato.kezhansas.msglist.base.BaseItemView;

public class SignDetailItemView extends BaseItemView<PCourseSignInfoEntity> implements View.OnClickListener {

    private PCourseSignInfoEntity msg;

    private TextView studentNameView;
    private TextView studentPhoneView;
    private TextView signTimeView;
    private TextView leaveView;
    private TextView signInView;
    private TextView missClassView;
    private TextView signStatusView;
    private TextView studentPhoneTitleView;
    private TextView signTimeTitleView;
    private TextView signInCourseView;
    private View lineView;

    private RelativeLayout classParentLayout;

    /**
     * Stays null until setOnBottomItemClickListener is called, and onClick returns early while it
     * is null.
     */
    private CourseSignAdapter listener = null;

    public SignDetailItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.sign_detai_item, this, true);

        studentNameView = (TextView) findViewById(R.id.tv_student_name);
        studentPhoneView = (TextView) findViewById(R.id.tv_student_phone);
        signTimeView = (TextView) findViewById(R.id.tv_sign_time);
        leaveView = (TextView) findViewById(R.id.tv_leave);
        leaveView.setOnClickListener(this);
        signInView = (TextView) findViewById(R.id.tv_sign_in);
        signInView.setOnClickListener(this);
        missClassView = (TextView) findViewById(R.id.tv_miss_class);
        missClassView.setOnClickListener(this);
        signStatusView = (TextView) findViewById(R.id.tv_sign_status);
        studentPhoneTitleView = (TextView) findViewById(R.id.tv_student_phone_title);
        signTimeTitleView = (TextView) findViewById(R.id.tv_sign_time_title);
        signInCourseView = (TextView) findViewById(R.id.tv_sign_in_course);
        signInCourseView.setOnClickListener(this);
        lineView = findViewById(R.id.v_line);
        classParentLayout = (RelativeLayout) findViewById(R.id.rl_class_parent);

    }

    @Override
    public PCourseSignInfoEntity getMsg() {
        return msg;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) return;

        // Mapping: missClassView calls onSignOut, leaveView calls onSignIn, and both signInView
        // and signInCourseView call onSignUpdated. A click on a disabled view matches no branch.
        // For example, with sign_type "3", missClassView is disabled and clicking it calls
        // nothing.
        if (view == missClassView && missClassView.isEnabled()) {
            listener.onSignOut(msg);
        } else if (view == leaveView && leaveView.isEnabled()) {
            listener.onSignIn(msg);
        } else if (view == signInView && signInView.isEnabled()) {
            listener.onSignUpdated(msg);
        } else if (view == signInCourseView && signInCourseView.isEnabled()) {
            listener.onSignUpdated(msg);
        }
    }

    @Override
    public void setMsg(PCourseSignInfoEntity d) {
        msg = d;

        // Empty or null name and phone show as blank text, while an empty submit_time shows "--".
        String name = msg.name;
        studentNameView.setText(TextUtils.isEmpty(name) ? "" : name);
        String phone = msg.phone;
        studentPhoneView.setText(TextUtils.isEmpty(phone) ? "" : phone);
        signTimeView.setText(TextUtils.isEmpty(msg.submit_time) ? "--" : msg.submit_time);

        // sign_type is compared as a string. "0" and "1" disable all four actions; "2" disables
        // only leaveView and "3" only missClassView; any other value, null included, enables all.
        // "2" and "3" enable signInCourseView along with signInView.
        String sign_type = msg.sign_type;
        if (TextUtils.equals(sign_type, "0")) {
            String _string = getResources().getString(R.string.signDetail_signType_student);
            // Status text colour: order_green for "0" and "1", color_ff3e12 for "3", and
            // common_font_black for "2" and for any other value.
            signStatusView.setTextColor(getResources().getColor(R.color.order_green));
            missClassView.setEnabled(false);
            leaveView.setEnabled(false);
            signInView.setEnabled(false);
            signInCourseView.setEnabled(false);
        } else if (TextUtils.equals(sign_type, "1")) {
            String _string = getResources().getString(R.string.signDetail_signType_hand);
            missClassView.setEnabled(false);
            leaveView.setEnabled(false);
            signInView.setEnabled(false);
            signStatusView.setTextColor(getResources().getColor(R.color.order_green));
            signInCourseView.setEnabled(false);
        } else if (TextUtils.equals(sign_type, "2")) {
            String _string = getResources().getString(R.string.signDetail_signType_leave);
            signStatusView.setTextColor(getResources().getColor(R.color.common_font_black));
            missClassView.setEnabled(true);
            leaveView.setEnabled(false);
            signInView.setEnabled(true);
            signInCourseView.setEnabled(true);
        } else if (TextUtils.equals(sign_type, "3")) {
            String _string = getResources().getString(R.string.signDetail_signType_away);
            signStatusView.setTextColor(getResources().getColor(R.color.color_ff3e12));
            missClassView.setEnabled(false);
            leaveView.setEnabled(true);
            signInView.setEnabled(true);
            signInCourseView.setEnabled(true);
        } else {
            signStatusView.setTextColor(getResources().getColor(R.color.common_font_black));
            missClassView.setEnabled(true);
            leaveView.setEnabled(true);
            signInView.setEnabled(true);
            signInCourseView.setEnabled(true);
        }

        // The displayed status comes from sign_type_name, not from sign_type, which only picks the
        // colour and enabled flags. Concatenating with "" turns a null name into the text "null".
        signStatusView.setText(msg.sign_type_name + "");

        // tab_type 0 shows the class block and divider and hides signInCourseView. Any other value
        // does the reverse and swaps the phone and time titles. So signInCourseView can only be
        // clicked when tab_type is non-zero. For example, tab_type 1 with sign_type "2" leaves it
        // visible and enabled.
        if (msg.tab_type == 0) {
            classParentLayout.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            signInCourseView.setVisibility(GONE);
            studentPhoneTitleView.setText("学员电话");
            signTimeTitleView.setText("操作时间");
        } else {
            classParentLayout.setVisibility(GONE);
            lineView.setVisibility(GONE);
            signInCourseView.setVisibility(VISIBLE);
            studentPhoneTitleView.setText("联系电话");
            signTimeTitleView.setText("提交时间");
        }

    }

    /**
     * Replaces any earlier listener. Passing null turns every action click into a no-op.
     */
    public void setOnBottomItemClickListener(CourseSignAdapter listener) {
        this.listener = listener;
    }

}
