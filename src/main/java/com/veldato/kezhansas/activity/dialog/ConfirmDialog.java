/*
 * Non-cancelable confirmation dialog whose title, body and button labels are chosen by a type
 * code, with an optional caller message used when the type supplies no body. The views exist only
 * after onCreate, so the caller shows the dialog before calling setType or setTypeWithMessage. The
 * ok button calls onViewClick and the cancel button calls onViewLongClick, and either one then
 * dismisses.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.ViewAdapter;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private TextView contentText;
    private Button cancelButton;
    private Button okButton;

    private String message;

    private ViewAdapter listener;


    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    private void initWindow() {

        // Back presses and outside touches do nothing, so the dialog closes only through its two
        // buttons.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 设置弹框提示语类型
     *
     * @param type
     */
    public void setType(int type) {
        // A null or empty value here means the layout's own text is kept. Only the fields a type
        // fills are overwritten.
        String content = null;
        String title = null;
        String cancel = "";
        String ok = "";
        // Type 5 sets a title and both button labels but no body, so the body falls back to
        // message. Types 2 and 3 set only the body. Unknown types change nothing except the
        // message fallback.
        switch (type) {
            case 2:
                content = getContext().getResources().getString(R.string.dialog_confirm_update_agencyinfo);
                break;
            case 3:
                content = getContext().getResources().getString(R.string.dialog_confirm_bindbank);
                break;
            case 4:
                title = "退出";
                content = "是否退出登录?";
                break;
            case 5:
                title = "账号已经存在";
                ok = "去登录";
                cancel = "知道了";
                break;
            default:
                break;
        }

        if(!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        // The type's body wins over the caller's message: setTypeWithMessage(2, "x") shows the
        // resource string, not "x".
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        } else if (!TextUtils.isEmpty(message)) {
            contentText.setText(message);
        }

        if(!TextUtils.isEmpty(cancel)) {
            cancelButton.setText(cancel);
        }

        if(!TextUtils.isEmpty(ok)) {
            okButton.setText(ok);
        }
    }


    public void setTypeWithMessage(int type, String msg) {
        // Stored before setType runs because setType reads it as the fallback body.
        message = msg;

        setType(type);
    }


    public void setListener(ViewAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(listener != null) {
            if(v == okButton) {
                listener.onViewClick(v);
            } else if(v == cancelButton) {
                // The cancel button is reported through the long-click callback, which callers
                // treat as the negative answer.
                listener.onViewLongClick(v);
            }
        }

        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);

        okButton = (Button)view.findViewById(R.id.dialog_upgrade_btn_ok);
        okButton.setOnClickListener(this);

        cancelButton = (Button)view.findViewById(R.id.dialog_upgrade_btn_cancle);
        cancelButton.setOnClickListener(this);

        titleText = (TextView)view.findViewById(R.id.dialog_upgrade_txt_title);
        contentText = (TextView)view.findViewById(R.id.dialog_upgrade_txt_contents);

        int mWidth = DeviceUtil.screenWidth;
        // 50 px narrower than the screen, with the height matching the parent.
        int width = mWidth - 50;
        super.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
