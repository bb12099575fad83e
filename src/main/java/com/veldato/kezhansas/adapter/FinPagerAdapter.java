/*
 * Supplies the pages of a ViewPager for entering a finance record: one AddFinInItemView is built
 * for each entry of the pages list, and the entry's value decides the page kind. The pager removes
 * the view again when it destroys that page.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.msglist.itemview.AddFinInItemView;

import java.util.List;

/**
 * 录入流水的页面：1 为收入页，其他为支出页
 */
public class FinPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> pages;

    public FinPagerAdapter(Context context, List<Integer> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list counts as having no pages, so the pager shows nothing instead of failing.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only the value 1 yields true; every other value, including 0 or negatives, builds the
        // other kind. A fresh view is built on each call, so nothing carries over after
        // destroyItem.
        AddFinInItemView itemView = new AddFinInItemView(context, pages.get(position) == 1);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view itself was returned as the key object, which is why isViewFromObject compares
        // by identity.
        container.removeView((View) object);
    }
}
