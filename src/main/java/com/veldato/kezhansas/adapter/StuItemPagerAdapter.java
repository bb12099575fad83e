package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.component.StuItemView;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.ObjectAdapter;
import com.veldato.kezhansas.listener.StudentStatusCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a ViewPager across StuItemView lists, one per page type. Each view is given the shared
 * infoType, its own page type and every listener stored on the adapter at creation time. Setters
 * therefore affect only pages built later. Because getItemPosition returns POSITION_NONE, a
 * data-set change makes the pager destroy and rebuild every page, which applies new settings.
 */
public class StuItemPagerAdapter extends PagerAdapter {

    private List<Integer> pageTypes;

    private ActionCallback listEmptyListener;
    private ObjectAdapter itemListener;
    private StudentStatusCallback stuBottomListener;
    private MultiValueAdapter refreshTabListener;

    private Context context;

    /**
     * Shared by all pages and read only when a page is instantiated.
     */
    private int infoType;

    public StuItemPagerAdapter(Context context, List<Integer> pageTypes) {
        this.pageTypes = pageTypes;
        this.context = context;
    }

    /**
     * The default pair is types 5 and 6, and getSinglePageTypes gives type 7 alone.
     */
    public static final List<Integer> getPageTypes() {
        List<Integer> pageTypes = new ArrayList<Integer>();
        pageTypes.add(5);
        pageTypes.add(6);
        return pageTypes;
    }

    public static final List<Integer> getSinglePageTypes() {
        List<Integer> pageTypes = new ArrayList<Integer>();
        pageTypes.add(7);
        return pageTypes;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int pageType = pageTypes.get(position);
        StuItemView view = new StuItemView(context);
        view.setIStuBottomListener(stuBottomListener);
        view.setInfoType(infoType, pageType);
        view.setItemListener(itemListener);
        view.setListEmptyListener(listEmptyListener);
        view.setIRefreshTabListener(refreshTabListener);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as stale, so notifyDataSetChanged rebuilds them all instead of keeping
        // the old views.
        return POSITION_NONE;
    }

    /**
     * This does not refresh on its own; existing pages keep the old value until they are rebuilt.
     */
    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return pageTypes != null ? pageTypes.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setListEmptyListener(ActionCallback listEmptyListener) {
        this.listEmptyListener = listEmptyListener;
    }

    public void setRefreshTabListener(MultiValueAdapter refreshTabListener) {
        this.refreshTabListener = refreshTabListener;
    }

    public void setStuBottomListener(StudentStatusCallback stuBottomListener) {
        this.stuBottomListener = stuBottomListener;
    }

    /**
     * The new list is stored, and a refresh triggered, only when its length differs from the
     * current one. Example: [5,6] to [7] swaps and rebuilds, while [5,6] to [6,5] keeps the old
     * list. A null list counts as length 0.
     */
    public void setPageTypes(List<Integer> pageTypes) {
        int oldSize = this.pageTypes != null ? this.pageTypes.size() : 0;
        int size = pageTypes != null ? pageTypes.size() : 0;
        if (oldSize != size) {
            this.pageTypes = pageTypes;
            notifyDataSetChanged();
        }
    }
}
