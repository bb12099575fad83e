package com.veldato.kezhansas.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.veldato.kezhansas.calendar.adapter.MonthPagerAdapter;

/**
 * 日历容器：在日历上竖直拖动切换月视图和周视图。上拉超过一行的高度(月视图高度 / 行数)
 * 收起为周视图，下拉同样距离展开为月视图。两个视图是子 View 中的 HasTwoAdapterViewpager，
 * 按适配器区分(MonthPagerAdapter 为月视图)。
 */
public class HandMoveLayout extends LinearLayout {

    private int rowNum = 6;
    private float downY;
    private float downX;
    private boolean dragging;
    /** 按下点在日历上(而不是下面的列表上) */
    private boolean downOnCalendar;
    private int touchSlop;

    public HandMoveLayout(Context context) {
        super(context);
        init();
    }

    public HandMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /** 当前月视图的行数(5 或 6) */
    public void setRowNum(Integer rowNum) {
        if (rowNum != null && rowNum > 0) {
            this.rowNum = rowNum;
        }
    }

    public int getRowNum() {
        return rowNum;
    }

    private HasTwoAdapterViewpager findPager(boolean month) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HasTwoAdapterViewpager) {
                HasTwoAdapterViewpager pager = (HasTwoAdapterViewpager) child;
                if ((pager.getAdapter() instanceof MonthPagerAdapter) == month) {
                    return pager;
                }
            }
        }
        return null;
    }

    /** 按竖直拖动距离切换：dy 为负是上拉 */
    public boolean switchByDrag(float dy) {
        HasTwoAdapterViewpager monthPager = findPager(true);
        HasTwoAdapterViewpager weekPager = findPager(false);
        if (monthPager == null || weekPager == null) {
            return false;
        }
        boolean monthShown = monthPager.getVisibility() == View.VISIBLE;
        int rowHeight = Math.max(touchSlop, monthPager.getHeight() / rowNum);
        if (monthShown && dy <= -rowHeight) {
            monthPager.setVisibility(View.GONE);
            weekPager.setVisibility(View.VISIBLE);
            return true;
        } else if (!monthShown && dy >= rowHeight) {
            weekPager.setVisibility(View.GONE);
            monthPager.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    private boolean isOnCalendar(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HasTwoAdapterViewpager && child.getVisibility() == View.VISIBLE
                    && y >= child.getTop() && y < child.getBottom()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                downOnCalendar = isOnCalendar(ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // 竖直方向为主的拖动才拦截，横向滑动留给翻页
                if (downOnCalendar && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                return dragging;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    switchByDrag(ev.getY() - downY);
                    return true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
