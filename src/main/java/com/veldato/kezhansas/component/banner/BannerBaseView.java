/*
 * Shows a list of caller-built views in a ViewPager that fills this frame. setBannerData swaps in
 * the views, gives each view a click listener carrying its index, and tells the inner adapter to
 * rebuild. Page selection reaches the IndexPairAdapter as onIndexSecond and clicks reach it as
 * onIndexFirst. The adapter reads the pages field on every call, so the list passed in becomes
 * shared state.
 */
package com.veldato.kezhansas.component.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veldato.kezhansas.entity.PHomeAdItemEntity;
import com.veldato.kezhansas.listener.IndexPairAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一页一个 View。点击某页回调 onIndexFirst(下标)，翻到某页回调 onIndexSecond(下标)。
 */
public class BannerBaseView extends FrameLayout {

    private ViewPager viewPager;
    private List<View> pages = new ArrayList<View>();
    private IndexPairAdapter pagerListener;

    public BannerBaseView(Context context) {
        super(context);
        initView();
    }

    public BannerBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        viewPager = new ViewPager(getContext());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // pagerAdapter is set by an instance field initializer, which runs before the constructor
        // body, so it is already set when initView uses it even though it is declared further
        // down.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerListener != null) {
                    pagerListener.onIndexSecond(position);
                }
            }
        });
    }

    public void setIPagerListener(IndexPairAdapter listener) {
        this.pagerListener = listener;
    }

    public void setBannerData(List<View> pages, List<PHomeAdItemEntity> data) {
        // Null becomes an empty list, so getCount never sees null.
        this.pages = pages != null ? pages : new ArrayList<View>();
        for (int i = 0; i < this.pages.size(); i++) {
            // Copied to a final local so each listener keeps its own index.
            final int index = i;
            this.pages.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pagerListener != null) {
                        pagerListener.onIndexFirst(index);
                    }
                }
            });
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-add
        // every page.
        pagerAdapter.notifyDataSetChanged();
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // A view can have only one parent, so it is detached from any previous parent before
            // it is added here.
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing page is treated as gone when the data changes, which forces
            // instantiateItem to run for the new list.
            return POSITION_NONE;
        }
    };
}
