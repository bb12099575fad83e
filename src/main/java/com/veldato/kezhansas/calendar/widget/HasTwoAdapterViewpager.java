/*
 * A ViewPager that notices when it goes from hidden to visible and then passes itself to its
 * ViewPagerBinder.
 */
package com.veldato.kezhansas.calendar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.veldato.kezhansas.calendar.binder.ViewPagerBinder;

/**
 * 日历的月视图 / 周视图翻页器，两者切换显示(HandMoveLayout)。重新显示出来时交给
 * ViewPagerBinder.bind，让它按另一个视图里选中的日期对齐当前页。
 */
public class HasTwoAdapterViewpager extends ViewPager {

    private ViewPagerBinder listener;

    public HasTwoAdapterViewpager(Context context) {
        super(context);
    }

    public HasTwoAdapterViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ViewPagerBinder listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Read before super.setVisibility, because afterwards getVisibility already returns the
        // new value. A call that keeps the pager visible does not count as shown.
        boolean shown = visibility == View.VISIBLE && getVisibility() != View.VISIBLE;
        super.setVisibility(visibility);
        // Binding is skipped while no listener or no adapter is set.
        if (shown && listener != null && getAdapter() != null) {
            listener.bind(this);
        }
    }
}
