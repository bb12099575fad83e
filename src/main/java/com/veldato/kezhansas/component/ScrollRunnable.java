/*
 * A Runnable that later animates FinCntHeaderView's pager to a given page.
 */
package com.veldato.kezhansas.component;

/**
 * 延时把 FinCntHeaderView 的翻页器滚到 page 页。
 */
public class ScrollRunnable implements Runnable {

    private FinCntHeaderView headerView;
    private int page;

    public ScrollRunnable(FinCntHeaderView headerView, int page) {
        this.headerView = headerView;
        this.page = page;
    }

    @Override
    public void run() {
        // The bounds are checked when the runnable runs, against the adapter as it is then, so a
        // page that no longer exists is skipped.
        if (headerView.viewPager.getAdapter() != null && page >= 0
                && page < headerView.viewPager.getAdapter().getCount()) {
            headerView.viewPager.setCurrentItem(page, true);
        }
    }
}
