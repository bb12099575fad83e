/*
 * An ImageView that fades a new bitmap in over 300 ms. The fade runs only when setImageBitmap
 * receives a non-null bitmap that differs from the one already shown. getBitmap reads the bitmap
 * back from the current drawable, and setImageBitmap uses it for that comparison.
 */
package com.veldato.common.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * 看图用的 ImageView：换成另一张位图时淡入显示，并可取回当前显示的位图
 */
public class AnimationImageView extends ImageView {
    private static final int FADE_DURATION = 300;

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // This must be computed before super.setImageBitmap replaces the drawable, or getBitmap
        // would already return bm. Passing null, or the same bitmap again, sets the image without
        // a fade.
        boolean changed = bm != null && bm != getBitmap();
        super.setImageBitmap(bm);
        if (changed) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(FADE_DURATION);
            startAnimation(fadeIn);
        }
    }

    /**
     * 当前显示的位图；显示的不是位图或没有图片时返回 null
     */
    public Bitmap getBitmap() {
        Drawable d = getDrawable();
        return (d instanceof BitmapDrawable) ? ((BitmapDrawable) d).getBitmap() : null;
    }
}
