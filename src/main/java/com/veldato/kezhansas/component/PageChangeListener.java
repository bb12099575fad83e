/*
 * Reports page changes of FinCntHeaderView's pager as a direction. It compares each selected
 * position with the previous one and passes isLeft to the header's pagerListener, reading both
 * header fields directly.
 */
package com.veldato.kezhansas.component;

import android.support.v4.view.ViewPager;

/**
 * FinCntHeaderView 翻页时通知 PagerListener：isLeft 为 true 表示翻到了前一页。
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    private FinCntHeaderView headerView;
    private int lastPosition = -1;

    public PageChangeListener(FinCntHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // -1 means no page has been seen yet, so the first baseline is read from the pager's
        // current item.
        if (lastPosition < 0) {
            lastPosition = headerView.viewPager.getCurrentItem();
        }
        // An equal position counts as not left.
        boolean isLeft = position < lastPosition;
        lastPosition = position;
        if (headerView.pagerListener != null) {
            headerView.pagerListener.onPagerType(isLeft);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
