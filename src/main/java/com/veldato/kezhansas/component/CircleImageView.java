/*
 * An ImageView that converts each image given to its three setters (bitmap, drawable or resource
 * id) through CircleDrawable, then draws it itself in onDraw after the ImageView's own drawing.
 * The constructors that take attributes start from a grey circle resource. onSizeChanged makes the
 * drawing bounds square using the larger side, and onMeasure falls back to the drawable's
 * intrinsic size when the parent gives no exact dimension. A pressed image is swapped in on touch
 * only when both pressedResId and pressedDrawable are set. setPressed ignores a press passed down
 * while the parent is pressed.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.veldato.kezhansas.R;

/**
 * Describe: 圆角的imageView
 */
public class CircleImageView extends ImageView
{

    /**
     * Added to the intrinsic width in onMeasure, and subtracted from the measured width in onDraw
     * when the width is exact; the static block sets it to 0.
     */
    private static int extraWidth;
    private Drawable currentDrawable;
    private int resourceId;
    private int pressedResId;
    private boolean hasOverlay;
    private Drawable pressedDrawable;
    private Drawable normalDrawable;
    private ImageView.ScaleType scaleType;
    private boolean exactWidth;
    private Matrix drawMatrix;
    private int drawableWidth;
    private int drawableHeight;

    public CircleImageView(Context context) {
        super(context);
        this.hasOverlay = false;
        this.exactWidth = false;
        this.drawMatrix = new Matrix();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.initAttrs(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hasOverlay = false;
        this.exactWidth = false;
        this.drawMatrix = new Matrix();
        this.initAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Resolves resourceId through Resources and wraps the result. If the lookup throws, resourceId
     * is reset to 0, so a later setImageResource with the same id loads again instead of being
     * skipped. With a zero id, null is passed to CircleDrawable.fromDrawable.
     */
    private Drawable loadDrawable() {
        Drawable d = null;
        Resources res = this.getResources();
        if(res != null) {
            if(this.resourceId != 0) {
                try {
                    d = res.getDrawable(this.resourceId);
                } catch (Exception e) {
                    this.resourceId = 0;
                }
            } else {
                d = null;
            }

            d = CircleDrawable.fromDrawable(d);
        }

        return d;
    }

    /**
     * Falls back to the grey circle background when no resource id is set; the attribute set and
     * style are not read here.
     */
    private void initAttrs(Context context, AttributeSet attrs, int def_style) {
        if(this.resourceId <= 0) {
            this.resourceId = R.drawable.circle_grey_bg_color;
        }

        this.currentDrawable = CircleDrawable.fromDrawable(this.getResources().getDrawable(this.resourceId));
        this.refreshDrawable();
    }

    /**
     * Pushes the scaleType field into a CircleDrawable, recursing into every layer of a
     * LayerDrawable so nested CircleDrawables get it too, then requests a redraw. Other drawable
     * types only trigger the redraw.
     */
    private void applyDrawable(Drawable drawable) {
        if(drawable != null) {
            int count;
            int i;
            if(drawable instanceof CircleDrawable) {
                ((CircleDrawable)drawable).setScaleType(this.scaleType);
            } else if(drawable instanceof LayerDrawable) {
                LayerDrawable d = (LayerDrawable)drawable;
                count = d.getNumberOfLayers();

                for(i = 0; i < count; ++i) {
                    this.applyDrawable(d.getDrawable(i));
                }
            }

            this.invalidate();
        }
    }

    private void refreshDrawable() {
        this.applyDrawable(this.currentDrawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.currentDrawable != null) {
            boolean needsTransformX = false;
            // Despite their names, these hold the measured width and height.
            int paddingTop = this.getMeasuredWidth();
            int paddingBottom = this.getMeasuredHeight();
            int contentWidth = paddingTop;
            if(this.exactWidth) {
                contentWidth = paddingTop - extraWidth;
            }

            // Scale factor example: a content width of 100 with an intrinsic width of 200 gives
            // 0.5 on both axes.
            if(contentWidth < this.currentDrawable.getIntrinsicWidth()) {
                needsTransformX = true;
                this.drawMatrix.reset();
                float scaleX = (float)contentWidth / (float)this.currentDrawable.getIntrinsicWidth();
                float scaleY = scaleX;
                this.drawMatrix.setScale(scaleX, scaleY);
            }

            canvas.save();
            // The bounds come from onSizeChanged, which squares them, so the drawable fills a
            // square anchored at the top-left corner.
            this.currentDrawable.setBounds(0, 0, this.drawableWidth, this.drawableHeight);
            if(needsTransformX) {
                this.currentDrawable.draw(canvas);
            } else {
                this.currentDrawable.draw(canvas);
            }

            canvas.restore();
            if(this.hasOverlay) {
                canvas.save();
                canvas.translate((float)paddingTop, (float)paddingBottom);
                canvas.restore();
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(this.currentDrawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int maxWidth;
            // 1073741824 is MeasureSpec.EXACTLY. An exact width is used as given and sets
            // exactWidth for onDraw; otherwise the width is the intrinsic width plus extraWidth.
            if(widthSpecMode == 1073741824) {
                this.exactWidth = true;
                maxWidth = widthSpecSize;
            } else {
                maxWidth = this.currentDrawable.getIntrinsicWidth() + extraWidth;
            }

            int maxHeight;
            if(heightSpecMode == 1073741824) {
                maxHeight = heightSpecSize;
            } else {
                maxHeight = this.currentDrawable.getIntrinsicHeight();
            }

            // Padding is added on top of the chosen size, so an exact 100 px width with 10 px
            // padding on each side measures 120 px.
            this.setMeasuredDimension(maxWidth + this.getPaddingLeft() + this.getPaddingRight(), maxHeight + this.getPaddingTop() + this.getPaddingBottom());
        }

    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        this.drawableWidth = newWidth;
        this.drawableHeight = newHeight;
        // Both sides take the larger value, so a 100x60 size gives 100x100 bounds.
        if(this.drawableWidth <= this.drawableHeight) {
            this.drawableWidth = this.drawableHeight;
        } else {
            this.drawableHeight = this.drawableWidth;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // Needs both a pressed resource id and a pressed drawable. The event still goes to
        // ImageView, but true is returned, so this view consumes the whole gesture.
        if(this.pressedResId != 0 && this.pressedDrawable != null) {
            super.onTouchEvent(event);
            if(this.pressedDrawable == null) {
                this.pressedDrawable = this.getResources().getDrawable(this.pressedResId);
                this.normalDrawable = this.currentDrawable;
            }

            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; both go through setImageDrawable and are
            // wrapped again.
            if(event.getAction() == 0) {
                this.setImageDrawable(this.pressedDrawable);
            } else if(event.getAction() == 1) {
                this.setImageDrawable(this.normalDrawable);
            }
        } else {
            result = super.onTouchEvent(event);
        }

        return result;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Clearing resourceId makes a later setImageResource with the previous id reload instead
        // of being skipped.
        this.resourceId = 0;
        this.currentDrawable = CircleDrawable.fromBitmap(bm);
        this.refreshDrawable();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        this.resourceId = 0;
        this.currentDrawable = CircleDrawable.fromDrawable(drawable);
        this.refreshDrawable();
    }

    @Override
    public void setImageResource(int resourceId) {
        // Setting the same id as the current one does nothing.
        if(this.resourceId != resourceId) {
            this.resourceId = resourceId;
            this.currentDrawable = this.loadDrawable();
            this.refreshDrawable();
        }

    }

    @Override
    public void setPressed(boolean pressed) {
        // A press is ignored while the parent view is already pressed, so pressing the parent does
        // not highlight this child; releases always pass through.
        if(!pressed || this.getParent() == null || !(this.getParent() instanceof View) || !((View)this.getParent()).isPressed()) {
            super.setPressed(pressed);
        }

    }

    static {
        extraWidth = 0;
    }
}
