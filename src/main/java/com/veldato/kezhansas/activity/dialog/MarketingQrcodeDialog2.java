/*
 * Shows a staff member's marketing QR code in a centred, cancelable dialog sized from the screen
 * dimensions. onCreate inflates the layout and caches the views, so showQrcode must run after the
 * dialog has been created (for example after show()) to fill in the image, code and name. A save
 * tap hands the stored entity to the listener and leaves the dialog open. Any other click, or a
 * save tap with no listener set, dismisses it. getContentLayout exposes the white content panel to
 * the caller.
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
 *
 * 打开营销员二维码
 *
 */
public class MarketingQrcodeDialog2 extends Dialog implements View.OnClickListener {

    private ImageView qrImage;
    private TextView  codeText;		// 码值
    private TextView  staffNameText; // 员工名称
    private TextView  cancelText; 	// 取消
    private TextView  saveText; 	// 保存到本地

    /**
     * Entity last passed to showQrcode, null until then; the save tap hands this value to the
     * listener.
     */
    private PMarketingQrcodeEntity qrcodeEntity;
    private RelativeLayout contentLayout;
    private MarketingQrcodeAdapter listener;

    public MarketingQrcodeDialog2(Context context, int theme) {
        super(context, theme);
        configureWindow();
    }

    private void configureWindow(){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    /**
     * Returns the panel found in onCreate, so it is null before the dialog has been created.
     */
    public View getContentLayout() {
        return contentLayout;
    }

    public void setListener(MarketingQrcodeAdapter listener) {
        this.listener = listener;
    }

    /**
     * Stores the entity even when it is null; a null entity or an empty field leaves the matching
     * view showing whatever it already had.
     */
    public void showQrcode(PMarketingQrcodeEntity qrcodeEntity){
        this.qrcodeEntity  = qrcodeEntity;
        if(qrcodeEntity != null){
            if(!TextUtils.isEmpty(qrcodeEntity.qrcode))
                PicListViewManager.getInstance().loadWithPlaceholder(getContext(), qrImage, qrcodeEntity.qrcode, -1);

            if(!TextUtils.isEmpty(qrcodeEntity.code))
                codeText.setText(qrcodeEntity.code);

            if(!TextUtils.isEmpty(qrcodeEntity.uname))
                staffNameText.setText(qrcodeEntity.uname);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save view with a listener set takes this path; cancel, and save with no
        // listener, fall through to dismiss.
        if(listener != null && v == saveText){
            listener.onQrcodeSelected(qrcodeEntity);
            // the picture is drawn from this dialog's view; the caller closes it once saved
            return;
        }
       this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_staff_qrcode_img, null);

        qrImage = (ImageView) rootView.findViewById(R.id.img_qrcode);

        codeText = (TextView)rootView.findViewById(R.id.txt_qrcode_code);
        staffNameText = (TextView)rootView.findViewById(R.id.txt_qrcode_staff_name);

        contentLayout  = (RelativeLayout)rootView.findViewById(R.id.rl_content);
        // Painted white so that a picture drawn from this panel, which the save path relies on,
        // does not come out with a transparent background.
        contentLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        cancelText = 	(TextView)rootView.findViewById(R.id.txt_cancel);
        saveText   = 	(TextView)rootView.findViewById(R.id.txt_save);

        cancelText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        // Width leaves a side margin of 120 px above 720 and 70 px otherwise, so 1080 gives 960
        // and 720 gives 650.
        int mWidth = DeviceUtil.screenWidth;
        if(mWidth>720){
            mWidth = mWidth-120;
        }else{
            mWidth = mWidth-70;
        }

        int mHeight = DeviceUtil.screenHeight;

        LogUtils.logInfo("ttsy", "mHeight=="+mHeight);
        // Both lower bands subtract 250, so only heights of 1920 and up lose 500: 1920 gives 1420,
        // 1280 gives 1030 and 800 gives 550.
        if(mHeight>=1920){
            mHeight = mHeight-500;
        }else if(mHeight>=1280){
            mHeight = mHeight-250;
        }else{
            mHeight = mHeight-250;
        }

        setContentView(rootView, new ViewGroup.LayoutParams(mWidth, mHeight));
        getWindow().setGravity(Gravity.CENTER);

    }
}
