/*
 * An ImageView whose three-argument setImageBitmap fades the bitmap in over 300 ms only when
 * animate is true, bm is non-null and url differs from the url stored by the previous call. The
 * url is stored on every call, so a null url always counts as new.
 */
package com.veldato.common.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * 列表图片：刚从磁盘或网络取到的图片渐显，缓存命中的直接显示
 */
public class GradualImageView extends ImageView {
    private static final int FADE_DURATION = 300;
    /** 当前图片的地址，同一地址再次设置时不重复渐显 */
    private String imageUrl;

    public GradualImageView(Context context) {
        super(context);
    }

    public GradualImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bm, boolean animate, String url) {
        boolean sameUrl = url != null && url.equals(imageUrl);
        imageUrl = url;
        setImageBitmap(bm);
        if (animate && !sameUrl && bm != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(FADE_DURATION);
            startAnimation(fadeIn);
        }
    }
}
