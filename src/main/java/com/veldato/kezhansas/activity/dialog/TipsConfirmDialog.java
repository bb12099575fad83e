/*
 * Centred two-button confirmation dialog whose tip text and button wording are chosen by a numeric
 * type code from 100 to 117. onCreate binds the views, so the caller shows the dialog before
 * calling setType or setTips. Confirm calls callback.onData(null) and cancel calls
 * callback.onComplete. Both clicks are handled only when a callback is set, and the dialog is then
 * dismissed.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ResultCallback;

public class TipsConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView tipsText;
    private TextView cancelText;
    private TextView confirmText;

    private ResultCallback callback;

    /**
     * Kept for resource lookups in setType and setTips.
     */
    private Context context;
    private int type;


    public TipsConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }


    private void initWindow() {

        this.getWindow().setGravity(Gravity.CENTER);
        // Back presses and outside touches close the dialog without calling the callback.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }


    public void setType(int type){
        this.type = type;
        // Empty tips or null button texts mean the layout's current text is kept, so a type that
        // sets only the tip leaves the button labels as they were.
        String strTips = "";
        String strCancel = null;
        String strConfirm = null;

        // Types 100, 101 and 115 change only the tip. Types 102 to 105 share one "abandon this
        // edit" prompt with 否 and 是 buttons. Types 107 to 112 each load a tip resource and share
        // the cancel and ok resource labels.
        if (type == 100) {
            strTips = this.context.getResources().getString(R.string.dialog_courseList_delete);
        } else if (type == 101) {
            strTips = this.context.getResources().getString(R.string.dialog_courseList_committo_kzw);
        } else if (type == 102
                || type == 103
                || type == 104) {
            strTips = "您确定放弃本次编辑？";
            strCancel = "否";
            strConfirm = "是";
        } else if (type == 105) {
            strTips = "您确定放弃本次编辑？";
            strCancel = "否";
            strConfirm = "是";
        } else if (type == 106) {
            strTips = "确认上课完成？";
            strCancel = "取消";
            strConfirm = "确定";
        } else if (type == 107) {
            strTips = this.context.getResources().getString(R.string.order_complete_class);
            strCancel = this.context.getResources().getString(R.string.cancle);
            strConfirm = this.context.getResources().getString(R.string.common_ok);
        } else if (type == 108) {
            strTips = this.context.getResources().getString(R.string.student_booking_exit);
            strCancel = this.context.getResources().getString(R.string.cancle);
            strConfirm = this.context.getResources().getString(R.string.common_ok);
        } else if (type == 109) {
            strTips = this.context.getResources().getString(R.string.teaching_style_upload_pic_exit);
            strCancel = this.context.getResources().getString(R.string.cancle);
            strConfirm = this.context.getResources().getString(R.string.common_ok);
        } else if (type == 110) {
            strTips = this.context.getResources().getString(R.string.sign_in_miss_class);
            strCancel = this.context.getResources().getString(R.string.cancle);
            strConfirm = this.context.getResources().getString(R.string.common_ok);
        } else if (type == 111) {
            strTips = this.context.getResources().getString(R.string.sign_in_leave);
            strCancel = this.context.getResources().getString(R.string.cancle);
            strConfirm = this.context.getResources().getString(R.string.common_ok);
        } else if (type == 112) {
            strTips = this.context.getResources().getString(R.string.sign_in);
            strCancel = this.context.getResources().getString(R.string.cancle);
            strConfirm = this.context.getResources().getString(R.string.common_ok);
        } else if (type == 113) {
            strTips = "确定已完成活动?";
            strCancel = this.context.getResources().getString(R.string.cancle);
            strConfirm = this.context.getResources().getString(R.string.common_ok);
        } else if (type == 114) {
            strTips = "确定拒单?";
            strCancel = this.context.getResources().getString(R.string.cancle);
            strConfirm = this.context.getResources().getString(R.string.common_ok);
        } else if (type == 115) {
            // Formats the circle-selection resource with an empty argument. setTips formats the
            // same resource with caller text, so calling setTips after setType(115) replaces this
            // placeholder version.
            strTips = context.getString(R.string.drm_select_circle_tips, "");
        } else if (type == 116) {
            // The newline splits the single tip view into a heading line and a body line. Types
            // 116 and 117 use custom button labels instead of the shared resources.
            strTips = "定位服务开启\n请在系统设置开启定位服务,好课多需要知道你的位置才能提供更高的服务~";
            strCancel = "暂不";
            strConfirm = "去开启";
        } else if(type == 117){
            strTips = "确认成功\n可与学员电话联系具体上课时间";
            strCancel = "取消";
            strConfirm = "联系TA";
        } else {
            // An unknown type yields empty tips and null labels, so nothing on screen changes.
            strTips = "";
        }

        if(!TextUtils.isEmpty(strTips)) {
            tipsText.setText(strTips);
        }

        if(!TextUtils.isEmpty(strCancel)) {
            cancelText.setText(strCancel);
        }

        if(!TextUtils.isEmpty(strConfirm)) {
            confirmText.setText(strConfirm);
        }
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Requires tipsText, which onCreate assigns, so call this only after the dialog has been
     * shown.
     */
    public void setTips(String tips){
        this.tipsText.setText(context.getString(R.string.drm_select_circle_tips,tips));
    }


    @Override
    public void onClick(View view) {
        // With no callback, clicks do nothing and the dialog stays open; it can then be closed
        // only by back or an outside touch.
        if (callback != null) {
            if (view == confirmText) {
                callback.onData(null);
            } else if (view == cancelText) {
                callback.onComplete();
            }

            this.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_confirmv2_layout, null);

        tipsText = (TextView) view.findViewById(R.id.txt_tips);

        cancelText = (TextView)view.findViewById(R.id.txt_btn_cancle);
        cancelText.setOnClickListener(this);

        confirmText = (TextView)view.findViewById(R.id.txt_btn_confirm);
        confirmText.setOnClickListener(this);


        // Screen width minus the dialog_courseList_weight dimension, truncated to int. The height
        // matches the parent and gravity keeps the dialog centred.
        int mWidth = DeviceUtil.screenWidth - (int)(this.getContext().getResources().getDimension(
                R.dimen.dialog_courseList_weight));

        super.setContentView(view, new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }
}
