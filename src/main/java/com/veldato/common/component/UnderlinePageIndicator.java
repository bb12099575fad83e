/*
 * Draws one filled bar that follows a ViewPager or an index set directly. As a page-change
 * listener, it stores currentPage and positionOffset from the pager callbacks and then forwards
 * each callback to an optional second listener. onDraw turns those values into the bar's left and
 * right edges, either equal slices of the width or positions interpolated between the views from
 * setMLine. When fades is on, scrolling restores full alpha, and going idle posts fadeRunnable,
 * which lowers the alpha step by step to zero.
 */
package com.veldato.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.veldato.kezhansas.StyleableIds;

import java.util.List;

/**
 * tab 下方的下划线。跟随 ViewPager 滑动，或用 setIndex 直接移动。
 * 类型 0：宽度按页数平分；类型 1：下划线对齐 setMLine 给出的各个 tab 的左右边界。
 * fades 为 true 时，停止滑动 fadeDelay 毫秒后在 fadeLength 毫秒内淡出。
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * Milliseconds between fade steps.
     */
    private static final int FADE_FRAME_DELAY = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fades;
    private int fadeDelay = 300;
    private int fadeLength = 400;
    /**
     * Alpha removed per fade step; it is set in the constructor from fadeLength.
     */
    private int fadeBy;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int scrollState;
    private int currentPage;
    private float positionOffset;
    private int type;
    private List<View> lines;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        int selectedColor = 0xFF33B5E5;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.UnderlinePageIndicator);
            fades = a.getBoolean(StyleableIds.Styleable.UnderlinePageIndicator_fades, fades);
            fadeDelay = a.getInteger(StyleableIds.Styleable.UnderlinePageIndicator_fadeDelay, fadeDelay);
            fadeLength = a.getInteger(StyleableIds.Styleable.UnderlinePageIndicator_fadeLength, fadeLength);
            selectedColor = a.getColor(StyleableIds.Styleable.UnderlinePageIndicator_selectedColor, selectedColor);
            a.recycle();
        }
        paint.setColor(selectedColor);
        // With the defaults, 400/30 = 12 steps and fadeBy = 255/12 = 21, so a full fade takes 13
        // steps of 30 ms after the delay. The max(1, …) avoids dividing by zero when fadeLength is
        // under 30.
        fadeBy = 0xFF / Math.max(1, fadeLength / FADE_FRAME_DELAY);
    }

    private final Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            // If fading is off, it stops at once and leaves the alpha as it is.
            if (!fades) {
                return;
            }
            int alpha = Math.max(paint.getAlpha() - fadeBy, 0);
            paint.setAlpha(alpha);
            invalidate();
            // Reposts itself until the alpha reaches 0.
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME_DELAY);
            }
        }
    };

    private void showLine() {
        if (fades) {
            // Cancels any pending or running fade before restoring full alpha.
            removeCallbacks(fadeRunnable);
            paint.setAlpha(0xFF);
        }
    }

    private void startFade() {
        if (fades) {
            // Removing first keeps only one fade chain, so repeated calls restart the delay.
            removeCallbacks(fadeRunnable);
            postDelayed(fadeRunnable, fadeDelay);
        }
    }

    public void setViewPager(ViewPager pager) {
        // Setting the same pager again does nothing, so the listener is not added twice.
        if (viewPager == pager) {
            return;
        }
        // Detaches from the old pager so that it no longer updates this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
            positionOffset = 0;
        }
        invalidate();
    }

    /**
     * 页面变化在下划线更新之后转给此监听器
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 不经过 ViewPager，直接把下划线移到第 index 个 tab
     */
    public void setIndex(int index) {
        // Moves the bar without any pager callback. It shows the line at full alpha, then
        // schedules the fade, just as when scrolling goes idle.
        currentPage = index;
        positionOffset = 0;
        showLine();
        invalidate();
        startFade();
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setMLine(List<View> lines) {
        this.lines = lines;
        invalidate();
    }

    private int pageCount() {
        // Type 1 with lines uses the number of line views. Otherwise it uses the adapter count,
        // then the size of lines, then 0.
        if (type == 1 && lines != null) {
            return lines.size();
        }
        PagerAdapter adapter = (viewPager != null) ? viewPager.getAdapter() : null;
        if (adapter != null) {
            return adapter.getCount();
        }
        return (lines != null) ? lines.size() : 0;
    }

    /**
     * 高度不是固定值（wrap_content）时取 2dp 的线高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = getPaddingTop() + getPaddingBottom() + Math.round(2 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // Nothing is drawn when there are no pages or currentPage is out of range, for example
        // after setIndex(5) with 3 pages.
        if (count == 0 || currentPage < 0 || currentPage >= count) {
            return;
        }
        float left;
        float right;
        // getLeft and getRight are relative to each tab's own parent and are used directly as x
        // positions in this view.
        if (type == 1 && lines != null) {
            View cur = lines.get(currentPage);
            left = cur.getLeft();
            right = cur.getRight();
            // During a swipe, the edges move linearly toward the next tab. Offset 0.25 from a tab
            // at 0–100 toward one at 120–200 gives 30–125.
            if (positionOffset > 0 && currentPage + 1 < count) {
                View next = lines.get(currentPage + 1);
                left += (next.getLeft() - left) * positionOffset;
                right += (next.getRight() - right) * positionOffset;
            }
        } else {
            // Example: width 720, no padding and 3 pages give a slice of 240. Page 1 at offset 0.5
            // draws from 360 to 600.
            float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
            left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
            right = left + pageWidth;
        }
        canvas.drawRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        currentPage = position;
        positionOffset = offset;
        // Every scroll frame shows the line fully and cancels a pending fade; the fade is
        // scheduled again only when scrolling goes idle.
        showLine();
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While a drag or settle is in progress, onPageScrolled already moves the bar, so a
        // selection snaps it only when scrolling is idle.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            positionOffset = 0;
            invalidate();
            startFade();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // Reaching idle schedules the fade after fadeDelay.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            startFade();
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
