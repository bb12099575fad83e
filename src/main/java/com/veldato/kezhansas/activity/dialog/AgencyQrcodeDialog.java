/*
 * Centred dialog that shows a QR code image with its code and staff-name text, plus save and
 * cancel actions. A click on save passes qrcodeEntity to the listener. Every click dismisses the
 * dialog. onCreate binds the views, paints the content area white and sizes the window from the
 * screen size minus fixed pixel margins.
 */
package com.veldato.kezhansas.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.MarketingQrcodeAdapter;
import com.veldato.kezhansas.entityv2.PMarketingQrcodeEntity;

public class AgencyQrcodeDialog extends Dialog implements View.OnClickListener {
    private TextView codeText;
    private ImageView qrcodeImage;
    private TextView staffNameText;
    private TextView saveText;
    private TextView cancelText;
    private RelativeLayout contentLayout;
    private MarketingQrcodeAdapter listener;

    private PMarketingQrcodeEntity qrcodeEntity;

    public AgencyQrcodeDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    public void onClick(View view) {
        // Only save reaches the listener. Cancel, or save without a listener, just closes.
        if(listener!=null) {
            if (view == saveText) {
                listener.onQrcodeSelected(qrcodeEntity);
            }
        }
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_agency_qrcode_img, null);

        qrcodeImage = (ImageView)view.findViewById(R.id.img_qrcode);
        codeText = (TextView)view.findViewById(R.id.txt_qrcode_code);
        staffNameText = (TextView)view.findViewById(R.id.txt_qrcode_staff_name);
        contentLayout = (RelativeLayout)view.findViewById(R.id.rl_content);
        contentLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        cancelText = (TextView)view.findViewById(R.id.txt_cancel);
        saveText = (TextView)view.findViewById(R.id.txt_save);
        cancelText.setOnClickListener(this);
        saveText.setOnClickListener(this);

        int dimen;
        final int mWidth = DeviceUtil.screenWidth;
        // The horizontal margin depends on screen width: wider than 720 px loses 120 px, anything
        // else loses 70. So 1080 gives a dialog 960 wide, and exactly 720 gives 650.
        if (mWidth > 720) {
            dimen = 120;
        } else {
            dimen = 70;
        }
        int width = mWidth - dimen;
        // dimen is reused here for the vertical margin, overwriting the width margin already
        // applied.
        final int mHeight = DeviceUtil.screenHeight;

        LogUtils.logInfo("ttsy", "mHeight==" + mHeight);

        // Screens at least 1920 px tall lose 500 px, all others lose 250. So 1920 gives 1420 and
        // 1280 gives 1030.
        if (mHeight >= 1920) {
            dimen = 500;
        } else if (mHeight >= 1280) {
            dimen = 250;
        } else {
            dimen = 250;
        }
        int height = mHeight - dimen;
        super.setContentView(view, new ViewGroup.LayoutParams(width, height));

        Window window = getWindow();
        // Gravity is set after setContentView so the sized window sits in the middle of the
        // screen.
        window.setGravity(Gravity.CENTER);
    }
}
