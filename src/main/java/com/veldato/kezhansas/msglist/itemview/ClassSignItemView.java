/*
 * Renders one sign-in entry of one of two kinds, chosen by tab_type. A value of 0 shows a QR code,
 * the class_sign_mark drawable and an open time from stime. Any other value shows a logo, the
 * course_sign_mark drawable and a creation time from ctime. initView inflates the row and
 * registers this object on the image and the row layout. setMsg sizes and fills the views
 * according to tab_type, and onClick forwards taps to a ClassSignCallback2 set through
 * setClassSignItemClickListener.
 */
package com.veldato.kezhansas.msglist.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldato.common.component.RoundImageView;
import com.veldato.common.pic.PicListViewManager;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.entityv2.PClassSignEntity;
import com.veldato.kezhansas.listener.ClassSignCallback2;
import com.veldato.kezhansas.msglist.base.BaseItemView;

/**
 * Function:班签管理列表Item
 *
 */
public class ClassSignItemView extends BaseItemView<PClassSignEntity> implements View.OnClickListener {

    private PClassSignEntity sign;
    private RoundImageView qrcodeImage;
    private RelativeLayout itemLayout;
    private TextView nameView;
    private TextView timeView;
    private ClassSignCallback2 listener;
    private TextView signInView;
    private View lineView;

    public ClassSignItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.class_sign_item, this, true);

        qrcodeImage = (RoundImageView) findViewById(R.id.class_sign_ercode_img);
        qrcodeImage.setOnClickListener(this);

        itemLayout = (RelativeLayout) findViewById(R.id.class_sign_item_rl);
        itemLayout.setOnClickListener(this);

        nameView = (TextView) findViewById(R.id.class_sign_name);
        timeView = (TextView) findViewById(R.id.class_sign_openCourse_time);

        lineView = findViewById(R.id.v_line);

        signInView = (TextView)findViewById(R.id.tv_go_sign_in);
    }

    @Override
    public PClassSignEntity getMsg() {
        return sign;
    }

    @Override
    public void setMsg(PClassSignEntity t) {
        sign = t;

        //设置控件宽
        ViewGroup.LayoutParams layoutParams = qrcodeImage.getLayoutParams();
        // The width is written into the image's existing LayoutParams and applies when the view is
        // next laid out. tab_type 0 uses the QR image width dimension, and every other value uses
        // sign_detail_textview_width.
        if (sign.tab_type == 0) {
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.class_sign_ercode_img_width);
        } else {
            layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.sign_detail_textview_width);
        }

        String str = null;
        // The same tab_type split picks the image URL: qrcode for 0, logo otherwise. An empty or
        // null URL clears the bitmap instead of loading.
        if(sign.tab_type == 0){
            str = sign.qrcode;
        }else{
            str = sign.logo;
        }
        if (!TextUtils.isEmpty(str)) {
            PicListViewManager.getInstance().displayWithType(qrcodeImage, str, tag, 4);
        } else {
            qrcodeImage.setImageBitmap(null);
        }

        Drawable drawable = null;
        String tStr = null;

        if (sign.tab_type == 0) {
            drawable = getResources().getDrawable(R.drawable.class_sign_mark);
            tStr = getResources().getString(R.string.signManager_class_sign_opentime, sign.stime);
        } else {
            drawable = getResources().getDrawable(R.drawable.course_sign_mark);
            tStr = getResources().getString(R.string.signManager_class_sign_createtime, sign.ctime);
        }
        // setCompoundDrawables needs bounds already set, so the drawable is sized to its minimum
        // width and height before it is placed to the right of the name.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nameView.setCompoundDrawables(null, null, drawable, null);
        // The padding between the name text and the mark is 10 pixels.
        nameView.setCompoundDrawablePadding(10);

        timeView.setText(tStr);
        str = sign.name;
        nameView.setText(str);
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is set are ignored.
        if (listener == null) {
            return;
        }
        if (v == qrcodeImage) {
            // Image taps call onClassSignIn unless tab_type is 1. For example, tab_type 2 shows
            // the logo like 1 but still reports sign-in. A row tap always reports onClassSignOut
            // with the current entity.
            if (sign != null && sign.tab_type != 1) {
                listener.onClassSignIn(sign);
            }
        } else if (v == itemLayout) {
            listener.onClassSignOut(sign);
        } else if (v == signInView) {
        }
    }


    public void setClassSignItemClickListener(ClassSignCallback2 i){
        listener=i;
    }

}
