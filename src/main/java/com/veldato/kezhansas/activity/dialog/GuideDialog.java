/*
 * Shows a centred guide popup with an image, a text link and a close icon, and acts through a
 * TaskCallback. Tapping the image or the link runs the callback; tapping the close icon dismisses
 * the dialog. The callback must be set through setListener, since onClick checks for it before
 * handling any tap. onCreate inflates the layout, wires all three views to the same click handler,
 * and sizes the window from the screen dimensions.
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
import android.widget.TextView;

import com.veldato.common.log.DeviceUtil;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.TaskCallback;

public class GuideDialog extends Dialog implements View.OnClickListener {
    private String  tag                        = this.getClass().getSimpleName();

    private ImageView imgGuide, img_close;
    private TextView txt_look;

    private TaskCallback listener;

    public GuideDialog(Context context, int theme) {
        super(context, theme);

        initWindow();
    }

    private void initWindow() {
        Window window = this.getWindow();

        // Back key and outside touches close the dialog without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(TaskCallback _listener) {
        this.listener = _listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener no tap does anything, not even close; the image and link taps leave the
        // dialog open.
        if(listener == null) {
            return;
        }

        if(v == imgGuide || v == txt_look) {
            listener.onExecute();
        } else if(v == img_close) {
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.guide_dialog, null);

        imgGuide  = (ImageView)mCustomView.findViewById(R.id.imgGuide);
        imgGuide.setOnClickListener(this);

        txt_look  = (TextView)mCustomView.findViewById(R.id.txt_look);
        txt_look.setOnClickListener(this);

        img_close  = (ImageView)mCustomView.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);

        // Width loses 300px above 720px, else 150px; height loses 200px from 1080px up, else
        // 150px; e.g. 1080x1920 gives 780x1720.
        int width = DeviceUtil.screenWidth;
        if (width > 720) {
            width -= 300;
        }else {
            width -= 150;
        }

        int height = DeviceUtil.screenHeight;
        if (height >= 1080) {
            height -= 200;
        }else {
            height -= 150;
        }

        this.setContentView(mCustomView, new ViewGroup.LayoutParams(width, height));

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
    }
}
