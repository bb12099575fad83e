/*
 * Shows a centered dialog with one marketing QR code image, its code and a staff name, sized from
 * the screen dimensions. onCreate finds the views, so bindEntity must run after it. bindEntity
 * stores the entity that the save button later passes to the listener, and getContentLayout gives
 * callers the white content area.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.common.log.LogUtils;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PMarketingQrcodeEntity;
import com.veldato.kezhansas.listener.MarketingQrcodeAdapter;

/**
 * Centered dialog showing one marketing QR code. Save hands the bound entity to the listener, which
 * closes the dialog once the picture is saved; the other buttons close it.
 */
public class MarketingQrcodeDialog extends Dialog implements View.OnClickListener {

    private TextView cancelButton, saveButton;
    private ImageView qrcodeImage;
    private TextView codeView, staffNameView;
    private RelativeLayout contentLayout;
    private MarketingQrcodeAdapter listener;
    private PMarketingQrcodeEntity qrcodeEntity;

    public MarketingQrcodeDialog(Context context, int theme) {
        super(context, theme);
        initWindow();
    }

    private void initWindow() {
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public View getContentLayout() {
        return contentLayout;
    }

    public void setListener(MarketingQrcodeAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, even the save button just dismisses.
        if (listener != null) {
            if (v == saveButton) {
                listener.onQrcodeSelected(qrcodeEntity);
                // the picture is drawn from this dialog's view; the caller closes it once saved
                return;
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View login_v = inflater.inflate(R.layout.marketing_qrcode_img_dialog, null);

        qrcodeImage = (ImageView)login_v.findViewById(R.id.img_qrcode);
        codeView = (TextView)login_v.findViewById(R.id.txt_qrcode_code);
        staffNameView = (TextView)login_v.findViewById(R.id.txt_qrcode_staff_name);
        contentLayout = (RelativeLayout)login_v.findViewById(R.id.rl_content);
        // Gives the area returned by getContentLayout an opaque white background.
        contentLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        cancelButton = (TextView)login_v.findViewById(R.id.txt_cancel);
        saveButton = (TextView)login_v.findViewById(R.id.txt_save);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The width leaves a margin: a screen wider than 720 px loses 120, otherwise 70, so 1080
        // becomes 960 and 720 becomes 650.
        int width = DeviceUtil.screenWidth;
        if (width > 720) {
            width = width - 120;
        } else {
            width = width - 70;
        }

        int mHeight = DeviceUtil.screenHeight;
        LogUtils.logInfo("ttsy", "mHeight==" + mHeight);
        // A height of 1920 or more loses 500, so 1920 becomes 1420. Anything smaller loses 250, so
        // 1280 becomes 1030.
        if (mHeight >= 1920) {
            mHeight = mHeight - 500;
        } else if (mHeight >= 1280){
            mHeight = mHeight - 250;
        } else {
            mHeight = mHeight - 250;
        }
        int height = mHeight;
        setContentView(login_v, new ViewGroup.LayoutParams(width, height));
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Stores the entity even when it is null, in which case the save button passes null. Each
     * non-empty field replaces what is shown, and an empty one leaves the earlier text or image in
     * place.
     */
    public void bindEntity(PMarketingQrcodeEntity entity){
        qrcodeEntity = entity;
        if(entity == null)
            return;

        if(!TextUtils.isEmpty(entity.qrcode)){
            PicListViewManager.getInstance().loadWithPlaceholder(getContext(), qrcodeImage, entity.qrcode, -1);
        }

        if(!TextUtils.isEmpty(entity.code)){
            codeView.setText(entity.code);
        }

        if(!TextUtils.isEmpty(entity.uname)){
            staffNameView.setText(entity.uname);
        }
    }
}
