package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.component.ExistingStaffView;
import com.veldato.kezhansas.component.NewStaffView;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.StaffCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a ViewPager between two staff lists. Type 0 builds a NewStaffView and type 1 an
 * ExistingStaffView, and both get the staff-item and tab-refresh listeners stored on the adapter
 * at the moment the page is created. Views are added to the container, returned as their own key
 * and removed in destroyItem.
 */
public class StaffPagerAdapter extends PagerAdapter {

    private List<Integer> pageTypes;

    private StaffCallback staffItemListener;
    private MultiValueAdapter refreshTabListener;

    private Context context;

    public StaffPagerAdapter(Context context, List<Integer> pageTypes) {
        this.pageTypes = pageTypes;
        this.context = context;
    }

    /**
     * The default layout puts type 0 first and type 1 second.
     */
    public static final List<Integer> getPageTypes() {
        List<Integer> pageTypes = new ArrayList<Integer>();
        pageTypes.add(0);
        pageTypes.add(1);
        return pageTypes;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A type other than 0 or 1 leaves view null, so nothing is added.
        int pageType = pageTypes.get(position);
        RelativeLayout view = null;
        if (pageType == 0) {
            NewStaffView newStaffView = new NewStaffView(context);
            view = newStaffView;
            newStaffView.setIStaffItemListener(staffItemListener);
            newStaffView.setIRefreshTabListener(refreshTabListener);
            newStaffView.setInfoType(pageType);
            container.addView(view);
        } else if (pageType == 1)
        {
            ExistingStaffView staffView = new ExistingStaffView(context);
            view = staffView;
            staffView.setIStaffItemListener(staffItemListener);
            staffView.setIRefreshTabListener(refreshTabListener);
            staffView.setInfoType(pageType);
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Takes effect only for pages instantiated after the call.
     */
    public void setRefreshTabListener(MultiValueAdapter refreshTabListener) {
        this.refreshTabListener = refreshTabListener;
    }

    public void setStaffItemListener(StaffCallback staffItemListener) {
        this.staffItemListener = staffItemListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null type list gives zero pages.
        return pageTypes != null ? pageTypes.size() : 0;
    }
}
