/*
 * Shows one booking detail page, either for type 5 (booker and course sections) or type 6 (reply
 * and sign-up sections), and loads its data over the network. setInfo stores the key, sends
 * requestStuBookDetail through RequestSender and records the returned request id. The shared
 * callback accepts only results whose id was recorded and whose Activity is not finishing. A
 * successful response either binds the entity into the visible sections or, when show_detail is
 * false, shows the no-detail layout. A failure shows the empty view's error state, and tapping it
 * repeats the request with the stored info.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PStuBookDetailEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.StuBookDetailResponse;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemViewBookingStuDetail extends RelativeLayout {

    private String tag = "ItemViewBookingStuDetail";

    private StuCOrderItemView userName;
    private StuCOrderItemView userPhone;
    private StuCOrderItemView userSex;
    private StuCOrderItemView userBirth;
    private StuCOrderItemView school;
    private StuCOrderItemView schoolAddress;
    private StuCOrderItemView courseName;
    private StuCOrderItemView intentSchoolTime;
    private StuCOrderItemView courseTime;
    private StuCOrderItemView courseRemark;
    private StuCOrderItemView replyDesc;
    private StuCOrderItemView signUpTime;

    private TextView classTimeTitle;
    private TextView classTime;
    private TextView quickReplyTitle;
    private TextView quickReply;

    private ScrollView contentScroll;

    private RelativeLayout noDetailLayout;
    private RelativeLayout signUpLayout;

    private TextView emptyText;
    /**
     * Holds the id of every request sent by this view. Ids are added and never removed, so replies
     * to earlier requests are still accepted.
     */
    private List<Integer> requestIds = new ArrayList<>();
    private ResultCallback<Object> responseCallback = new ResultCallback<Object>() {

        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            // The cast requires the view to be built with an Activity context; any other context
            // throws ClassCastException on the first result.
            if (((Activity) context).isFinishing()) {
                LogUtils.logDebug(tag, "Activity is finishing");
                return;
            } else if (!requestIds.contains(requestId)) {
                LogUtils.logDebug(tag, "Request Error");
                return;
            }
            // Results of any other type are ignored and leave the loading state showing.
            if (result instanceof StuBookDetailResponse) {
                // Loading ends on both success and failure, before the branches below decide which
                // layout shows.
                emptyView.hideLoading();
                contentScroll.setVisibility(VISIBLE);
                StuBookDetailResponse response = (StuBookDetailResponse) result;
                if (response != null && response.success && response.entity != null) {
                    if (response.entity.show_detail) {
                        contentScroll.setVisibility(VISIBLE);
                        noDetailLayout.setVisibility(GONE);
                        bindEntity(response.entity);
                    } else {
                        contentScroll.setVisibility(GONE);
                        noDetailLayout.setVisibility(VISIBLE);
                    }
                } else {
                    contentScroll.setVisibility(GONE);
                    showRetry();
                }
            }
        }
    };

    private Context context;

    public int getType() {
        return type;
    }

    /**
     * Selects which sections are shown and bound. Only 5 and 6 are handled; any other value leaves
     * the layout's default visibility and binds nothing.
     */
    private final int type;
    private BlankEmptyView emptyView;

    public ItemViewBookingStuDetail(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.item_booking_stu_detail, this, true);
        contentScroll = (ScrollView) findViewById(R.id.sv_content_parent);

        RelativeLayout userInfoParent = (RelativeLayout) findViewById(R.id.rl_user_info_parent);
        userName = (StuCOrderItemView) findViewById(R.id.item_user_name);
        userPhone = (StuCOrderItemView) findViewById(R.id.item_user_phone);
        userSex = (StuCOrderItemView) findViewById(R.id.item_user_sex);
        userBirth = (StuCOrderItemView) findViewById(R.id.item_user_birth);
        school = (StuCOrderItemView) findViewById(R.id.item_school);
        schoolAddress = (StuCOrderItemView) findViewById(R.id.item_school_address);

        RelativeLayout courseInfoParent = (RelativeLayout) findViewById(R.id.rl_course_info_parent);
        courseName = (StuCOrderItemView) findViewById(R.id.item_course_name);
        intentSchoolTime = (StuCOrderItemView) findViewById(R.id.item_intent_schooltime);
        courseTime = (StuCOrderItemView) findViewById(R.id.item_course_time);
        courseRemark = (StuCOrderItemView) findViewById(R.id.item_course_remark);

        RelativeLayout replyInfoParent = (RelativeLayout) findViewById(R.id.rl_reply_info_parent);
        classTimeTitle = (TextView) findViewById(R.id.tv_class_time_title);
        classTime = (TextView) findViewById(R.id.tv_class_time);
        quickReplyTitle = (TextView) findViewById(R.id.tv_quickly_reply_title);
        quickReply = (TextView) findViewById(R.id.tv_quickly_reply);
        replyDesc = (StuCOrderItemView) findViewById(R.id.item_reply_desc);

        signUpLayout = (RelativeLayout) findViewById(R.id.rl_sign_up_parent);
        signUpTime = (StuCOrderItemView) findViewById(R.id.item_sign_up_time);

        noDetailLayout = (RelativeLayout) findViewById(R.id.rl_no_detail_parent);
        emptyText = (TextView) findViewById(R.id.tv_empty);

        // Visibility is fixed here by type, but bindEntity may still hide the sign-up section when
        // there is no sign-up time.
        if (type == 5) {
            userInfoParent.setVisibility(VISIBLE);
            courseInfoParent.setVisibility(VISIBLE);
            replyInfoParent.setVisibility(GONE);
            signUpLayout.setVisibility(GONE);
        } else if (type == 6) {
            userInfoParent.setVisibility(GONE);
            courseInfoParent.setVisibility(GONE);
            replyInfoParent.setVisibility(VISIBLE);
            signUpLayout.setVisibility(VISIBLE);
        }

        emptyView = (BlankEmptyView) findViewById(R.id.view_empty);
        emptyView.setVisibility(VISIBLE);
        // The view starts in the loading state until the first response arrives, so setInfo is
        // expected after construction.
        emptyView.showLoading();
    }

    /**
     * Fills the sections chosen by type. Titles are written in code and values come straight from
     * the entity, except sex, which goes through StrUtils.genderName first.
     */
    private void bindEntity(PStuBookDetailEntity entity) {
        if (type == 5) {
            userName.setTitle("预约姓名");
            userName.setTextContent(entity.name);

            userPhone.setTitle("预约手机");
            userPhone.setTextContent(entity.phone);

            userSex.setTitle("预约性别");

            String sex = StrUtils.genderName(entity.sex);
            userSex.setTextContent(sex);
            userBirth.setTitle("出生年月");
            userBirth.setTextContent(entity.birthday);

            school.setTitle("预约学校");
            school.setTextContent(entity.school_name);
            // The school name and address may wrap over several lines, unlike the other rows.
            school.setNeedSingleLine(false);
            schoolAddress.setTitle("上课地址");
            schoolAddress.setTextContent(entity.address_name);
            schoolAddress.setNeedSingleLine(false);

            courseName.setTitle("预约课程");
            courseName.setTextContent(entity.course_name);
            intentSchoolTime.setTitle("意向上课时间");
            intentSchoolTime.setTextContent(entity.intention_trial_time);
            courseTime.setTitle("提交时间");
            courseTime.setTextContent(entity.submit_time);
            courseRemark.setTitle("特殊要求");
            courseRemark.setTextContent(entity.requirement);
        } else if (type == 6) {
            classTimeTitle.setText("确认上课时间");
            classTime.setText(entity.class_time);
            quickReplyTitle.setText("快捷回复");
            quickReply.setText(entity.quick_msg);
            replyDesc.setTitle("备注");
            // An empty remark shows a placeholder instead of a blank row.
            if (TextUtils.isEmpty(entity.reply)) {
                replyDesc.setTextContent("无");
            } else {
                replyDesc.setTextContent(entity.reply);
            }

            // A missing sign-up time hides the whole sign-up block, even though initViews made it
            // visible for type 6.
            if (TextUtils.isEmpty(entity.signup_time)) {
                signUpLayout.setVisibility(GONE);
            } else {
                signUpLayout.setVisibility(VISIBLE);
                signUpTime.setTitle("签到时间");
                signUpTime.setTextContent(entity.signup_time);
            }
        }
    }

    /**
     * Each call sets a new BlankListener. The tap handler reads the info field at tap time, so it
     * uses the latest value passed to setInfo.
     */
    private void showRetry() {
        emptyView.showError();

        emptyView.setBlankListener(new BlankEmptyView.BlankListener() {

            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                reload(info);
            }
        });
    }

    private String info;

    /**
     * Same as setInfo; the retry tap uses it.
     */
    public void reload(String info) {
        setInfo(info);
    }

    /**
     * Every call sends a new request and records its id. It neither cancels earlier requests nor
     * puts the view back into the loading state.
     */
    public void setInfo(String info) {
        this.info = info;
        int reqId = RequestSender.getInstance().requestStuBookDetail(info, responseCallback);
        requestIds.add(reqId);
    }
}
