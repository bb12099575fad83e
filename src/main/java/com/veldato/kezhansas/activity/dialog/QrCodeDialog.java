/*
 * Centred, cancelable dialog showing a class sign-in QR code together with the class name and its
 * time. The views exist only after onCreate, so bindEntity and loadImage must be called once the
 * dialog has been created. A tap on the save button with a callback set passes the bound entity to
 * it and keeps the dialog open. A tap anywhere else on the root view, or on save without a
 * callback, dismisses it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PClassSignEntity;
import com.veldato.kezhansas.listener.ClassSignCallback;

public class QrCodeDialog extends Dialog implements View.OnClickListener {

    private ImageView qrImage;
    private TextView  nameText;
    private TextView  timeText;
    private Button    saveButton;

    private String tag = getClass().getSimpleName();
    private PClassSignEntity signEntity;
    /**
     * Last non-empty URL given to loadImage; an empty URL leaves both this value and the shown
     * image unchanged.
     */
    private String imageUrl;
    private RelativeLayout contentLayout;
    private ClassSignCallback callback;

    public QrCodeDialog(Context context, int theme) {
        super(context, theme);
        configureWindow();
    }

    private void configureWindow(){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    public View getContentLayout() {
        return contentLayout;
    }

    public void setCallback(ClassSignCallback callback) {
        this.callback = callback;
    }

    /**
     * Needs a non-null entity, because its fields are read directly. A tab_type of 0 shows the
     * range as stime--etime, for example 08:00--09:00, and only when both ends are non-empty; any
     * other value shows ctime alone. Empty values leave the text views unchanged.
     */
    public void bindEntity(PClassSignEntity signEntity){
        this.signEntity = signEntity;
        String name = signEntity.name;
        int tab = signEntity.tab_type;
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
        if (tab == 0) { // 时间段
            if (!TextUtils.isEmpty(signEntity.stime) && !TextUtils.isEmpty(signEntity.etime)) {
                timeText.setText(signEntity.stime+"--"+signEntity.etime);
            }
        } else { // 时间点
            if(!TextUtils.isEmpty(signEntity.ctime)){
                timeText.setText(signEntity.ctime);
            }
        }
    }

    public void loadImage(String url){
        if(!TextUtils.isEmpty(url)){
            this.imageUrl = url;
            PicListViewManager.getInstance().displayWithType(qrImage, url, tag, 4);
        }
    }

    @Override
    public void onClick(View v) {
        if(callback != null && v == saveButton){
            callback.onClassSignSelected(signEntity);
            // the picture is drawn from this dialog's view; the caller closes it once saved
            return;
        }
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.qrcode_img_dialog, null);
        contentLayout = (RelativeLayout)rootView.findViewById(R.id.rl_qrcode);
        nameText = (TextView) rootView.findViewById(R.id.qrCode_name);
        timeText = (TextView) rootView.findViewById(R.id.qrCode_time);
        qrImage  = (ImageView)rootView.findViewById(R.id.imgQrcode);
        saveButton = (Button)rootView.findViewById(R.id.btn_save);
        // The root view listens too, so a tap on any part of the dialog that no child handles
        // closes it through onClick.
        rootView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // A width of 1080 gives 960 and 720 gives 650. Both height bands subtract 250, so a height
        // of 1920 gives 1670.
        int mWidth = DeviceUtil.screenWidth;
        if(mWidth>720){
            mWidth = mWidth-120;
        }else{
            mWidth = mWidth-70;
        }

        int mHeight = DeviceUtil.screenHeight;
        if(mHeight>=1080){
            mHeight = mHeight-250;
        }else{
            mHeight = mHeight-250;
        }


        setContentView(rootView, new ViewGroup.LayoutParams(mWidth, mHeight));
        getWindow().setGravity(Gravity.CENTER);

    }
}
