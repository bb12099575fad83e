/*
 * Pages a ViewPager between class-sign views, one ClassSignView per entry in the page-type list.
 * Listeners stored on the adapter are copied into each page when it is instantiated, so they must
 * be set before the pager builds its pages. Each returned view is added to the container and later
 * removed, and the view itself serves as the page key.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.component.ClassSignView;
import com.veldato.kezhansas.listener.ClassSignCallback2;
import com.veldato.kezhansas.listener.MultiValueAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassSignPagerAdapter extends PagerAdapter {

    private List<Integer> pageTypes;

    private ClassSignCallback2 classSignItemClickListener;
    private MultiValueAdapter refreshTabListener;

    private Context context;

    public ClassSignPagerAdapter(Context context, List<Integer> pageTypes) {
        this.pageTypes = pageTypes;
        this.context = context;
    }

    /**
     * Gives the two-page setup of types 0 and 1. getSinglePageTypes gives only type 0.
     */
    public static final List<Integer> getPageTypes() {
        List<Integer> pageTypes = new ArrayList<Integer>();
        pageTypes.add(0);
        pageTypes.add(1);
        return pageTypes;
    }

    public static final List<Integer> getSinglePageTypes() {
        List<Integer> pageTypes = new ArrayList<Integer>();
        pageTypes.add(0);
        return pageTypes;
    }

    /**
     * Type 0 gets both the click listener and the tab-refresh listener. Type 1 gets only the click
     * listener, and only when the list has more than one entry. For any other type, no view is
     * made.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int infoType = pageTypes.get(position);
        ClassSignView view = null;
        if (infoType == 0) {
            view = new ClassSignView(context);
            view.setClassSignItemClickListener(classSignItemClickListener);
            view.setIRefreshTabListener(refreshTabListener);
            view.setInfoType(infoType);
            container.addView(view);
        } else if (pageTypes != null && pageTypes.size() > 1) //现阶段只有2页
        {
            if (infoType == 1) {
                view = new ClassSignView(context);
                view.setClassSignItemClickListener(classSignItemClickListener);
                view.setInfoType(infoType);
                container.addView(view);
            }

        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setRefreshTabListener(MultiValueAdapter refreshTabListener) {
        this.refreshTabListener = refreshTabListener;
    }

    public void setClassSignItemClickListener(ClassSignCallback2 classSignItemClickListener) {
        this.classSignItemClickListener = classSignItemClickListener;
    }

    /**
     * Holds because instantiateItem returns the page view itself as the key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * A null type list counts as zero pages.
     */
    @Override
    public int getCount() {
        return pageTypes != null ? pageTypes.size() : 0;
    }
}
