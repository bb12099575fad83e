/*
 * Animates four sprite bitmaps jumping off a base image while rings pulse around a point on the
 * base. A Handler on the main looper drives it with two messages. MSG_ANIMATE sets frameIndex,
 * redraws, and re-posts itself every 500 ms, cycling frames 0 to 4; onDraw shows one more ring for
 * each frame. MSG_REDRAW only redraws: while isLanded is false, onDraw moves the sprites one step
 * and posts it again after 10 ms until the first sprite reaches restPosition. That landing posts
 * the first MSG_ANIMATE. onDetachedFromWindow removes both messages so both loops stop with the
 * view.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.veldato.kezhansas.R;

/**
 * Describe: 跳跃的圆圈
 */
public class CircleJumpView extends View
{
    private final String logTag = getClass().getSimpleName();

    /**
     * While this is null, onDraw skips the rings, the base and the resting sprites.
     */
    private Bitmap baseBitmap;      //底座的图片
    private Bitmap spriteBitmapA;   //精灵1
    private Bitmap spriteBitmapB;   //精灵2
    private Bitmap spriteBitmapC;   //精灵3
    private Bitmap spriteBitmapD;   //精灵4

    private Paint bitmapPaint;      //画图片的paint

    private Paint ringPaint;        // 底座上的圆圈paint
    private int centerX, centerY;
    private int ringRadius;

    /**
     * Distance in pixels from the top of the base bitmap to the ring centre; also the radius gap
     * between the third and fourth ring.
     */
    private final int ringOffsetY = 35; //圆圈Y轴的偏移量
    private final int ringStep = 25;    //一个圆圈跟下一个的半径差

    /**
     * Selects which block of onDraw draws the sprites: the resting block when true, the stepping
     * block when false.
     */
    private boolean isLanded = true;
    private boolean isJumping = false;

    /**
     * restPosition is the x that sprite A moves down to, 3 px per frame; minY is the floor for its
     * y.
     */
    private int spriteXA = 98, restPosition = 2, spriteYA = 250, minY = 150;
    private float spriteXB = 98, spriteYB = 250;
    private float spriteXC = 98, spriteYC = 250;
    private float initialX = 88, initialY = 150;
    private float spriteXD = 98, jumpPeakY = initialY + 30, spriteYD = 250, minYD = 150;

    private final int MSG_REDRAW = 0x100;
    private final int MSG_ANIMATE = 0x101;

    private final int FRAME_FIRST = 0, FRAME_SECOND = 1, FRAME_THIRD = 2, FRAME_FOURTH = 3, FRAME_LAST = 4;
    /**
     * Starts at FRAME_LAST, so all four rings show until the first MSG_ANIMATE arrives.
     */
    private int frameIndex = FRAME_LAST;

    public CircleJumpView(Context context) {
        super(context);
        initPaints();
    }

    public CircleJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }


    private void initPaints()
    {
        bitmapPaint  = new Paint();
        ringPaint   = new Paint();

        int color = getResources().getColor(R.color.common_white_below);
        ringPaint.setColor(color);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(1.5f);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Both messages re-post themselves, so removing them here stops the loops from running
        // after the view is detached.
        animHandler.removeMessages(MSG_ANIMATE);
        animHandler.removeMessages(MSG_REDRAW);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        if (baseBitmap != null)
        {
            int bitmapStartY = this.getHeight() - baseBitmap.getHeight();
            // The ring centre is two thirds across the base bitmap and ringOffsetY below its top;
            // the base is drawn flush with the bottom of the view.
            centerX = baseBitmap.getWidth() / 3 * 2 + paddingLeft;
            centerY = bitmapStartY + ringOffsetY;

            // For a 300 px wide base: ringRadius is 100, and the rings get radii 66, 91, 116 and
            // 151.
            ringRadius = baseBitmap.getWidth() / 3;
            int radius1 = (int) (ringRadius / 1.5);

            // Each later frame adds one more ring at lower alpha; frame 0 shows none.
            if (frameIndex >= FRAME_SECOND)
            {
                ringPaint.setAlpha(153);
                canvas.drawCircle(centerX, centerY, radius1, ringPaint);
            }

            int radius2 = radius1 + ringStep;
            if (frameIndex >= FRAME_THIRD)
            {
                ringPaint.setAlpha(140);
                canvas.drawCircle(centerX, centerY, radius2, ringPaint);
            }

            int radius3 = radius2 + ringStep;
            if (frameIndex >= FRAME_FOURTH)
            {
                ringPaint.setAlpha(100);
                canvas.drawCircle(centerX, centerY, radius3, ringPaint);
            }

            int radius4 = radius3 + ringOffsetY;
            if (frameIndex >= FRAME_LAST)
            {
                ringPaint.setAlpha(80);
                canvas.drawCircle(centerX, centerY, radius4, ringPaint);
            }
            // Resets the alpha so the next frame starts from a near-opaque paint.
            ringPaint.setAlpha(254);

            // The base is drawn after the rings, so it covers the parts of them that overlap it.
            canvas.drawBitmap(baseBitmap, paddingLeft, bitmapStartY, bitmapPaint);

            if (isLanded)
            {
                // 画底座上的动画图片
                canvas.drawBitmap(spriteBitmapA, spriteXA + paddingLeft, spriteYA, bitmapPaint);
                canvas.drawBitmap(spriteBitmapC, spriteXB + paddingLeft, spriteYB, bitmapPaint);
                canvas.drawBitmap(spriteBitmapB, spriteXC + paddingLeft, spriteYC, bitmapPaint);
                canvas.drawBitmap(spriteBitmapD, spriteXD + paddingLeft, spriteYD, bitmapPaint);
            }
        }

        //精灵起跳

        if (!isLanded)
        {
            // Each step moves sprite A left 3 px and up 3 px until minY, and the other sprites by
            // their own fixed steps. Going from x 98 to restPosition 2 takes 32 steps, about 10 ms
            // apart.
            if (spriteXA > restPosition)
            {
                spriteXA = spriteXA - 3;
                if (spriteYA - 3 > minY)
                {
                    spriteYA = spriteYA - 3;
                }
                else
                {
                    spriteYA = minY;
                }

                spriteXB = spriteXB - 1.7f;
                spriteYB = spriteYB - 6.8f;

                spriteXC = spriteXC + 1.1f;
                spriteYC -= 6.7f;

                spriteXD = spriteXD + 3.0f;
                spriteYD -= 3.0f;
                // Drops any pending redraw so only one is queued at a time.
                animHandler.removeMessages(MSG_REDRAW);
                Message msg = Message.obtain();
                msg.what = MSG_REDRAW;
                animHandler.sendMessageDelayed(msg, 10);
            }
            else
            {
                // Snaps sprite A to the rest x, marks the sprites landed, and starts the ring
                // cycle at FRAME_SECOND after 500 ms.
                spriteXA = 2;
                isLanded = true;
                animHandler.removeMessages(MSG_REDRAW);

                Message msg = Message.obtain();
                msg.what = MSG_ANIMATE;
                msg.arg1 = FRAME_SECOND;
                animHandler.sendMessageDelayed(msg, 500);//动画延时 500 起跳
            }

            canvas.drawBitmap(spriteBitmapA, spriteXA + paddingLeft, spriteYA, bitmapPaint);
            canvas.drawBitmap(spriteBitmapC, spriteXB + paddingLeft, spriteYB, bitmapPaint);
            canvas.drawBitmap(spriteBitmapB, spriteXC + paddingLeft, spriteYC, bitmapPaint);
            canvas.drawBitmap(spriteBitmapD, spriteXD + paddingLeft, spriteYD, bitmapPaint);
        }
    }

    /**
     * Bound to the main looper, so handleMessage can call invalidate() directly.
     */
    private Handler animHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_REDRAW:
                    invalidate();
                    break;
                case MSG_ANIMATE:
                    int index = msg.arg1;

                    frameIndex = index;
                    invalidate();
                    // A fresh Message is obtained because the one being handled is recycled after
                    // handleMessage returns.
                    msg = Message.obtain();
                    msg.what = MSG_ANIMATE;
                    // The cycle runs 4 → 0 → 1 → … with 500 ms per step and keeps going until the
                    // view is detached.
                    if (index == FRAME_LAST)
                    {
                        index = FRAME_FIRST;
                    }
                    else
                    {
                        ++index;
                    }

                    msg.arg1 = index;
                    animHandler.sendMessageDelayed(msg, 500);
                    break;
            }
        }
    };
}
