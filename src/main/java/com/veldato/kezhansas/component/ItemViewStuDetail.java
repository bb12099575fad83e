/*
 * Shows one student's profile: name and phone, gender, foundation, source, course, goal, an
 * optional ditui block and an optional order list. The content stays hidden behind a loading blank
 * view until the request sent by setInfo answers. The shared callback accepts only ids recorded in
 * requestIds and skips results once the Activity is finishing. A successful StudentItemResponse
 * reveals and fills each section, while a failed one switches the blank view to an error state
 * whose tap sends requestStudentInfo for the stored id.
 */
package com.veldato.kezhansas.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.adapter.StuPInfoBugInfoAdapter;
import com.veldato.kezhansas.entity.PStudentItemDituiInfoEntity;
import com.veldato.kezhansas.entity.PStudentItemEntity;
import com.veldato.kezhansas.http.RequestSender;
import com.veldato.kezhansas.http.callback.ResultCallback;
import com.veldato.kezhansas.http.response.StudentItemResponse;
import com.veldato.kezhansas.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemViewStuDetail extends RelativeLayout {

    private MsgItemViewShow itemName;
    private MsgItemViewShow itemSex;
    private MsgItemViewShow itemBase;
    private MsgItemViewShow itemSrc;
    private MsgItemViewShow itemCourse;
    private MsgItemViewShow itemDest;

    private MsgItemViewShowV2 srcEventView;

    private MsgItemViewShowV2 staffNameView;
    private MsgItemViewShowV2 addressView;

    private NoScrollListView orderList;
    private StuPInfoBugInfoAdapter orderAdapter;
    private TextView buyInfoTitle;

    private BlankEmptyView emptyView;
    private Context context;
    private RelativeLayout contentLayout;
    private RelativeLayout dituiLayout;
    /**
     * Fixed at construction and only read back through getType; nothing in this class branches on
     * it.
     */
    private final int type;
    private String studentId;
    private PStudentItemEntity studentEntity;

    /**
     * Ids of requests this view sent, checked by the callback so responses started elsewhere are
     * skipped.
     */
    private List<Integer> requestIds = new ArrayList<>();

    public ItemViewStuDetail(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
        this.initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itemview_stu_detail_layout, this, true);
        itemName = (MsgItemViewShow) this.findViewById(R.id.item_name);
        itemSex = (MsgItemViewShow) this.findViewById(R.id.item_sex);
        itemBase = (MsgItemViewShow) this.findViewById(R.id.item_base);
        itemSrc = (MsgItemViewShow) this.findViewById(R.id.item_src);
        itemCourse = (MsgItemViewShow) this.findViewById(R.id.item_course);
        itemDest = (MsgItemViewShow) this.findViewById(R.id.item_dest);

        dituiLayout = (RelativeLayout) this.findViewById(R.id.rl_ditui_info);
        srcEventView = (MsgItemViewShowV2) this.findViewById(R.id.item_src_event);
        staffNameView = (MsgItemViewShowV2) this.findViewById(R.id.item_staff_name);
        addressView = (MsgItemViewShowV2) this.findViewById(R.id.item_address);

        buyInfoTitle = (TextView) this.findViewById(R.id.txt_buyInfo_title);
        orderList = (NoScrollListView) this.findViewById(R.id.listview_order);

        contentLayout = (RelativeLayout) this.findViewById(R.id.rela_father);
        // Content stays hidden until a successful response arrives, with the blank view showing
        // loading in its place.
        contentLayout.setVisibility(GONE);

        emptyView = (BlankEmptyView) this.findViewById(R.id.emptyview);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
    }

    /**
     * 填充地推信息
     */
    private void bindDituiInfo(final PStudentItemDituiInfoEntity dituiEntity) {
        // Each of the three ditui fields falls back to an empty string when null or empty, so its
        // row shows just its title.
        String title = "";
        String titleSrc = this.getResources().getString(R.string.stu_p_info_src_event);
        if (!TextUtils.isEmpty(dituiEntity.title)) {
            title = dituiEntity.title;
        }
        srcEventView.setTitleAndTail(titleSrc, title);
        String nameTit = this.getResources().getString(R.string.stu_p_info_staff_name);
        String staffName = "";
        if (!TextUtils.isEmpty(dituiEntity.uname)) staffName = dituiEntity.uname;
        staffNameView.setTitleAndTail(nameTit, staffName);

        String addressTit = this.getResources().getString(R.string.stu_p_info_address);
        String address = "";
        if (!TextUtils.isEmpty(dituiEntity.address)) address = dituiEntity.address;
        addressView.setTitleAndTail(addressTit, address);

    }

    /**
     * Only phone gets a fallback here, while name, source, course and goal are passed as received.
     * Gender and foundation are turned into display text by StrUtils helpers.
     */
    private void bindStudentInfo(final PStudentItemEntity entity) {
        String name = entity.name;
        String phone = "";
        if (!TextUtils.isEmpty(entity.phone)) {
            phone = entity.phone;
        }
        itemName.setTitleAndTail(name, phone);
        itemName.setTxtTitleColor(this.getResources().getColor(R.color.common_font_black));

        String sex = "性别";
        String sexName = StrUtils.genderName(entity.sex);
        itemSex.setTitleAndTail(sex, sexName);

        String base = "是否有基础";
        String baseName = StrUtils.hasFlagText(entity.foundation);
        itemBase.setTitleAndTail(base, baseName);

        String src = "学员来源";
        String srcName = entity.source_text;
        itemSrc.setTitleAndTail(src, srcName);

        String course = "咨询课程";
        String courseName = entity.course_name;
        itemCourse.setTitleAndTail(course, courseName);

        String dest = "学习目的";
        String destName = entity.goal_text;
        itemDest.setTitleAndTail(dest, destName);
    }

    /**
     * A tap shows loading and sends requestStudentInfo with the id stored by setInfo. It records
     * the new id so that response passes the callback's check.
     */
    private void showError() {
        this.emptyView.showErrorView();
        this.emptyView.setBlankListener(new BlankEmptyView.BlankListener() {
            @Override
            public void onBlankClick() {
                emptyView.showLoading();
                int reqId = RequestSender.getInstance().requestStudentInfo(studentId, requestCallback);
                requestIds.add(reqId);
            }
        });
    }

    public int getType() {
        return this.type;
    }

    /**
     * studentId is stored after the request is sent; only the later retry path reads it.
     */
    public void setInfo(String studentId) {
        int reqId = RequestSender.getInstance().requestStudentPotentialInfo(studentId, requestCallback);
        requestIds.add(reqId);
        this.studentId = studentId;
    }

    private ResultCallback<Object> requestCallback = new ResultCallback<Object>() {
        @Override
        public void onResult(Object result, boolean success, int resultCode, int requestId, int stage) {
            if (!requestIds.contains(requestId)) {
                return;
            }
            // The cast throws ClassCastException if the constructor was given a Context that is
            // not an Activity.
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            if (success) {
                // Any successful result hides the blank view, even one that is not a
                // StudentItemResponse.
                emptyView.setVisibility(GONE);
                emptyView.dismiss();
                if (result instanceof StudentItemResponse) {
                    StudentItemResponse response = (StudentItemResponse) result;
                    // A null entity leaves the content hidden with the blank view gone, so the
                    // screen stays empty.
                    if (response != null && response.entity != null) {
                        studentEntity = response.entity;
                        contentLayout.setVisibility(View.VISIBLE);
                        //填充学生信息
                        bindStudentInfo(response.entity);
                        //填充地推信息
                        if (response.entity.ditui != null) {
                            // The ditui block is shown only when the entity carries ditui data,
                            // and hidden otherwise, so a block filled by an earlier response does
                            // not stay visible.
                            dituiLayout.setVisibility(VISIBLE);
                            bindDituiInfo(response.entity.ditui);
                        } else {
                            dituiLayout.setVisibility(GONE);
                        }
                        //填充订单信息
                        if (response.entity.order != null && response.entity.order.size() > 0) {
                            buyInfoTitle.setVisibility(VISIBLE);
                            // The adapter is built once with footer mode 11 and refilled by
                            // setData on later responses. It is set on the list again each time.
                            // For example, responses with 2 and then 4 orders leave the 4 later
                            // orders in the adapter.
                            if (orderAdapter == null) {
                                orderAdapter = new StuPInfoBugInfoAdapter(response.entity.order);
                                orderAdapter.setFooterMode(11);
                            } else {
                                orderAdapter.setData(response.entity.order);
                            }
                            orderList.setAdapter(orderAdapter);
                        } else {
                            // With no orders, the title is hidden and the list is emptied.
                            buyInfoTitle.setVisibility(GONE);
                            orderList.setAdapter(null);
                        }
                    }
                }
            } else {
                // A failure shows the retry view only when it carries a StudentItemResponse. Any
                // other failed result leaves the screen unchanged.
                if (result instanceof StudentItemResponse) {
                    showError();
                }
            }
        }
    };
}
