package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.component.SaleDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a ViewPager across sale-data views, and every page is a SaleDataView tagged with its page
 * type. The static helpers build the type lists: four types 0 to 3, or type 0 alone. Each created
 * view is added to the container, returned as its own key and removed when destroyed.
 */
public class SaleDataPagerAdapter extends PagerAdapter {

    private List<Integer> pageTypes;
    private Context context;

    public SaleDataPagerAdapter(Context context, List<Integer> pageTypes) {
        this.pageTypes = pageTypes;
        this.context = context;
    }

    public static final List<Integer> getPageTypes() {
        List<Integer> pageTypes = new ArrayList<Integer>();
        pageTypes.add(0);
        pageTypes.add(1);
        pageTypes.add(2);
        pageTypes.add(3);
        return pageTypes;
    }

    public static final List<Integer> getSinglePageTypes() {
        List<Integer> pageTypes = new ArrayList<Integer>();
        pageTypes.add(0);
        return pageTypes;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position indexes into the type list, so position 2 in the four-page list makes a
        // view of type 2.
        int infoType = pageTypes.get(position);
        SaleDataView view = new SaleDataView(context);
        view.setInfoType(infoType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null type list counts as zero pages.
        return pageTypes != null ? pageTypes.size() : 0;
    }
}
