/*
 * Bottom share sheet with four rows whose taps are forwarded to a QuadStateAdapter, after which
 * the dialog closes. setShareType reconfigures views found in onCreate, so it must be called after
 * the dialog has been created. With no listener set, taps do nothing at all, and the sheet closes
 * only through back or an outside touch.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.QuadStateAdapter;

public class ShareDialogV2 extends Dialog implements View.OnClickListener {

    private final String tag = "ShareDialogV2";
    /**
     * Read only by the switch in setShareType.
     */
    private int shareType;
    private Activity    mAy;
    // 视图
    private LinearLayout wechatLayout;
    private LinearLayout qqLayout;
    private LinearLayout momentsLayout;
    private LinearLayout saveLayout;
    private ImageView qqImage;
    private ImageView fastPhotoImage;
    private TextView qqText;

    private QuadStateAdapter listener;

    public ShareDialogV2(Activity context, int theme) {
        super(context, theme);
        this.mAy = context;
        configureWindow();
    }

    private void configureWindow(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Type 1 shows the save row, swaps the qq icon for the fast-photo icon and relabels that row.
     * Type 2 makes the save row INVISIBLE, which keeps its space. Any other value only stores the
     * number.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
        switch (this.shareType){
            case 1:
                saveLayout.setVisibility(View.VISIBLE);
                qqImage.setVisibility(View.GONE);
                fastPhotoImage.setVisibility(View.VISIBLE);
                qqText.setText(mAy.getResources().getString(R.string.teaching_style_fast_share));
                break;
            case 2:
                saveLayout.setVisibility(View.INVISIBLE);
                break;

        }
    }

    public void setListener(QuadStateAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Returning before any dismiss means no row closes the sheet while the listener is null.
        if(listener == null)
            return;

        // Row mapping: wechatLayout goes to onPause, momentsLayout to onClose, qqLayout to onOpen
        // and saveLayout to onResume. The handler runs before dismiss.
        if (v == wechatLayout) {
            listener.onPause();
            dismiss();
        } else if (v == momentsLayout) {
            listener.onClose();
            dismiss();
        } else if (v == qqLayout) {
            listener.onOpen();
            dismiss();
        } else if (v == saveLayout) {
            listener.onResume();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_share_v2, null);

        wechatLayout = (LinearLayout)rootView.findViewById(R.id.layout_wx);
        wechatLayout.setOnClickListener(this);

        qqLayout = (LinearLayout)rootView.findViewById(R.id.layout_qq);
        qqLayout.setOnClickListener(this);

        qqImage = (ImageView)rootView.findViewById(R.id.img_qq);
        fastPhotoImage = (ImageView)rootView.findViewById(R.id.img_fast_photo);
        qqText = (TextView)rootView.findViewById(R.id.share_txt_qq);

        momentsLayout = (LinearLayout)rootView.findViewById(R.id.layout_pyq);
        momentsLayout.setOnClickListener(this);

        saveLayout = (LinearLayout)rootView.findViewById(R.id.layout_save);
        saveLayout.setOnClickListener(this);

        // Uses the full screen width, with no margin taken off.
        int width = DeviceUtil.screenWidth;
        setContentView(rootView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
