/*
 * Draws one dot per ViewPager page and moves a highlighted dot as the pager scrolls. setViewPager
 * registers a page-change listener and reads the page count from the pager's adapter once, at that
 * call. The listener stores the scroll position and offset, redraws, and forwards page selections
 * to the AdAdapter. onDraw has two layouts: style 1 spaces dots over a track width built from
 * dimension resources, and any other style spreads them evenly across the view's own width.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.veldato.kezhansas.R;
import com.veldato.kezhansas.listener.AdAdapter;

/**
 * 首页广告滚动内部的圆圈
 */

public class CircleIndicator extends ImageView
{
    private ViewPager viewPager;
    /**
     * Read only in setViewPager; pages added later are not counted until setViewPager is called
     * again.
     */
    private int pageCount;
    private int selectedPosition = 0;
    /**
     * Fraction of the way from selectedPosition toward the next page, as supplied by
     * onPageScrolled.
     */
    private float pageOffset;

    /**
     * Values 1 and 2 pick white-based colour pairs in setIndicatorStyle; onDraw only tells 1 apart
     * from everything else.
     */
    private int indicatorStyle;

    private float radius;

    private Paint selectedPaint;
    private Paint normalPaint;
    private int normalColor;

    private AdAdapter pageListener;

    private int itemWidth;
    private int itemOffset;

    public CircleIndicator(Context context)
    {
        super(context);
        initPaints();
    }

    public CircleIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints()
    {
        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        // Default colours, which setIndicatorStyle may replace.
        int color = getResources().getColor(R.color.new_user_guide_circle_select);
        selectedPaint.setColor(color);
        selectedPaint.setAntiAlias(true);

        normalPaint = new Paint();
        normalPaint.setStyle(Paint.Style.FILL);
        normalColor = getResources().getColor(R.color.new_user_guide_circle_nor);
        normalPaint.setColor(normalColor);
        normalPaint.setAntiAlias(true);

        radius = getResources().getDimension(R.dimen.circle_flow_radius);
        itemWidth = (int) getResources().getDimension(R.dimen.home_ad_roll_width);
        itemOffset = (int) getResources().getDimension(R.dimen.home_ad_roll_offset);
    }

    /**
     * Any value other than 1 or 2 keeps the current colours.
     */
    public void setIndicatorStyle(int indicatorStyle)
    {
        this.indicatorStyle = indicatorStyle;
        if(indicatorStyle == 1)
        {
            int color = getResources().getColor(R.color.common_white);
            selectedPaint.setColor(color);
            selectedPaint.setAntiAlias(true);

            normalColor = getResources().getColor(R.color.common_white_trans);
            normalPaint.setColor(normalColor);
            normalPaint.setAntiAlias(true);
        }
        else if(indicatorStyle == 2)
        {
            int color = getResources().getColor(R.color.common_white);
            selectedPaint.setColor(color);
            selectedPaint.setAntiAlias(true);

            normalColor = getResources().getColor(R.color.common_txt_yellow_v2);
            normalPaint.setColor(normalColor);
            normalPaint.setAntiAlias(true);
        }
    }

    /**
     * Updated on every scroll callback, so during a drag it is the first page currently displayed,
     * not necessarily the one the pager settles on.
     */
    public int getSelectIndex()
    {
        return this.selectedPosition;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.save();
        // With no pager or no pages, nothing is drawn.
        if (viewPager == null || pageCount <= 0)
        {
            canvas.restore();
            return;
        }

        if(indicatorStyle == 1)
        {
            // The track grows by itemOffset per page beyond two; with 4 pages it is itemWidth + 2
            // * itemOffset.
            int rollWidth = itemWidth;
            if (this.pageCount > 2)
            {
                rollWidth += (this.pageCount - 2) * itemOffset;
            }

            // The moving dot sits at its fraction of the track plus a margin. 40 / (pageCount * 2)
            // is integer division (10 with 2 pages, 6 with 3), and 2 * radius shifts every dot
            // right.
            float cx = rollWidth * (selectedPosition + pageOffset) / pageCount + 40 / (pageCount * 2) + 2.0f * radius;
            float cy = getHeight() / 2;

            canvas.drawCircle(cx, cy, radius, selectedPaint);

            for (int i = 0; i < pageCount; i++)
            {
                // Resting dots use the same formula with an integer index, so rollWidth * i /
                // pageCount is integer division here.
                float cxNor = (float)(rollWidth * i  / pageCount + 40 / (pageCount * 2)) + 2.0f * radius;
                float cyNor = getHeight() / 2;

                if (i == selectedPosition)
                {
                    // The resting dot of the selected page also uses the selected paint, so two
                    // highlighted dots show while scrolling.
                    canvas.drawCircle(cxNor, cyNor, radius, selectedPaint);
                }
                else
                {
                    //Draw unselected circles
                    canvas.drawCircle(cxNor, cyNor, radius, normalPaint);
                }
            }
        }
        else
        {
            //Draw selected circles
            float cx = (float) (this.getWidth() *(selectedPosition + pageOffset) / pageCount + this.getWidth() / (pageCount * 2));
            float cy = getHeight() / 2;

            // In this layout the paints switch roles: the moving dot and the selected page's dot
            // use normalPaint, and the others use selectedPaint. Each dot sits at the centre of
            // its 1/pageCount share of the width; width 300 with 3 pages gives centres at 50, 150
            // and 250.
            canvas.drawCircle(cx, cy, radius, normalPaint);

            for (int i = 0; i < pageCount; i++)
            {
                float cxNor = (float) (this.getWidth() * i  / pageCount+ this.getWidth() / (pageCount * 2));
                float cyNor = getHeight() / 2;

                if (i == selectedPosition)
                {
                    canvas.drawCircle(cxNor, cyNor, radius, normalPaint);
                }
                else
                {
                    //Draw unselected circles
                    canvas.drawCircle(cxNor, cyNor, radius, selectedPaint);
                }
            }
        }


        canvas.restore();
    }

    public void setIViewPagerListener(AdAdapter pageListener)
    {
        this.pageListener = pageListener;
    }

    public void setViewPager(final ViewPager viewPager)
    {
        this.viewPager = viewPager;
        // setOnPageChangeListener replaces any listener set on this pager before.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {
            }

            @Override
            public void onPageScrolled(int position, float positonOffset, int offsetPx)
            {
                selectedPosition = position;
                pageOffset = positonOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int index)
            {
                if(indicatorStyle == 1)
                {

                }

                // Selection is forwarded once a page is selected; the dots themselves follow
                // onPageScrolled.
                if(pageListener != null)
                {
                    pageListener.onAdIndex(index);
                }
            }

        });
        // Without an adapter, pageCount keeps its previous value (zero on a new view), and onDraw
        // then draws nothing.
        if (this.viewPager.getAdapter() != null)
        {
            pageCount = this.viewPager.getAdapter().getCount();
        }
    }

}
