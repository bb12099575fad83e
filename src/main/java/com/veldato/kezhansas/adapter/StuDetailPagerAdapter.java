package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veldato.kezhansas.component.ItemViewBookingStuDetail;
import com.veldato.kezhansas.component.ItemViewFollowRecord;
import com.veldato.kezhansas.component.ItemViewStuCourseOrder;
import com.veldato.kezhansas.component.ItemViewStuDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a ViewPager across a student's detail views. The mode chooses which pair of page types is
 * shown, and each page type picks which view is built. Every page gets the same info string passed
 * at construction. The static helpers return the type list and also record the mode in a static
 * field that all instances share.
 */
public class StuDetailPagerAdapter extends PagerAdapter {

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private final String logTag = getClass().getSimpleName();

    /**
     * Static, so the last call to either factory sets it for every instance.
     */
    public static int mode;

    private List<Integer> types;
    private Context context;

    /**
     * Holds the type of the most recently instantiated page. With ViewPager preloading neighbours,
     * this need not be the page on screen.
     */
    private int currentType;

    private String info;

    public StuDetailPagerAdapter(Context context, List<Integer> types, String info) {
        this.context = context;
        this.types = types;
        this.info = info;
    }


    /**
     * Mode 0 gives types 1 and 2, mode 2 gives 3 and 4, and mode 1 gives 5 and 6. Any other mode
     * gives an empty list and so zero pages.
     */
    public static final List<Integer> getTypesByMode(int mode) {
        List<Integer> types = new ArrayList<Integer>();
        StuDetailPagerAdapter.mode = mode;
        if (mode == 0) {
            types.add(1);
            types.add(2);
        } else if (mode == 2) {
            types.add(3);
            types.add(4);
        } else if (mode == 1) {
            types.add(5);
            types.add(6);
        }
        return types;
    }


    /**
     * Records the mode, but the types depend only on index: index 0 gives [5], and any other index
     * gives [5, 6].
     */
    public static final List<Integer> getTypesByModeAndIndex(int mode, int index) {
        List<Integer> types = new ArrayList<Integer>();
        StuDetailPagerAdapter.mode = mode;
        if(index == 0){
            types.add(5);
        }else{
            types.add(5);
            types.add(6);
        }
        return types;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        int pageType = types.get(position);
        currentType = pageType;
        RelativeLayout view = null;
        // Types 3 and 4 share the order view and types 5 and 6 share the booking view, each told
        // its own type. Types 1 and 2 use the detail and follow-record views.
        switch (pageType) {
            case 1:              //学生信息
                ItemViewStuDetail itemViewStuDetail = new ItemViewStuDetail(context, pageType);
                view = itemViewStuDetail;
                itemViewStuDetail.setInfo(info);
                break;
            case 2:
                ItemViewFollowRecord itemViewFollowRecord = new ItemViewFollowRecord(context);
                view = itemViewFollowRecord;
                itemViewFollowRecord.setInfo(info);
                break;
            case 3:
            case 4:
                ItemViewStuCourseOrder orderView = new ItemViewStuCourseOrder(context);
                view = orderView;
                orderView.setType(info, pageType);
                break;
            case 5:
            case 6:
                ItemViewBookingStuDetail itemViewBookingStuDetail = new ItemViewBookingStuDetail(context, pageType);
                view = itemViewBookingStuDetail;
                itemViewBookingStuDetail.setInfo(info);
                break;

        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null type list gives zero pages.
        return types != null ? types.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
