/*
 * A TextView styled as a badge, with white centered text on a red rounded background, set up once
 * at construction.
 */
package com.veldato.kezhansas.component.customer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 红色圆角的未读数角标，数目由 MsgViewHelper.setMsgCount 设置。
 */
public class MsgView extends TextView {

    public MsgView(Context context) {
        super(context);
        initView();
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xF2, 0x3D, 0x3D));
        // A radius of 100 dp is larger than any usual badge height, so the ends are fully rounded
        // whatever the text width.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        // Only horizontal padding is set, 4 dp on each side; the height comes from the text and
        // the layout.
        setPadding(padding, 0, padding, 0);
    }
}
