/*
 * Supplies a ViewPager with one CourseView per entry in infoTypes, each given the page's info type
 * and four listeners: course item clicks, generic item clicks, tab refresh and empty-list notice.
 * The listeners are read when a page is instantiated, so the setters must run before the pager
 * builds its pages to reach them. singleInfoType gives a one-page pager with type 0, and
 * defaultInfoTypes a two-page one with types 0 and 1. getItemPosition is not overridden, so the
 * PagerAdapter default keeps existing pages on notifyDataSetChanged.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.component.CourseView;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.listener.CourseCallback2;
import com.veldato.kezhansas.listener.MultiValueAdapter;
import com.veldato.kezhansas.listener.ObjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoursePagerAdapter extends PagerAdapter {

    private Context context;
	private CourseCallback2 courseItemClickListener;
    private MultiValueAdapter refreshTabListener;
    private ActionCallback listEmptyListener;
    private ObjectAdapter itemClickListener;
    private List<Integer> infoTypes;

	public CoursePagerAdapter(Context context, List<Integer> infoTypes){
		this.infoTypes = infoTypes;
        this.context = context;
	}

    public static  final List<Integer> singleInfoType(){
        List<Integer> infoTypes = new ArrayList<Integer>();
        infoTypes.add(0);
        return infoTypes;
    }
    public static  final List<Integer> defaultInfoTypes(){
        List<Integer> infoTypes = new ArrayList<Integer>();
        infoTypes.add(0);
        infoTypes.add(1);
        return infoTypes;
    }


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int infoType = infoTypes.get(position);
		CourseView tvCourse = new CourseView(context);
        tvCourse.setCourseitemClickListener(courseItemClickListener);
        tvCourse.setOnItemClickListener(this.itemClickListener);
        tvCourse.setIRefreshTabListener(this.refreshTabListener);
        tvCourse.setListEmptyListener(this.listEmptyListener);
        // The listeners are attached before setInfoType, so any callback the view raises while
        // taking its type already has a target.
        tvCourse.setInfoType(infoType);
		container.addView(tvCourse);

		return tvCourse;
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public int getCount() {
        // A null type list yields zero pages.
        return infoTypes!=null? infoTypes.size():0;
	}

    public void setItemClickListener(ObjectAdapter itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    /**
     * The callback is stored as the list-empty listener and handed to each CourseView built after
     * this call.
     */
    public void setListEmptyListener(ActionCallback uxdFinishCallback){
        this.listEmptyListener = uxdFinishCallback;
    }
    public void setRefreshTabListener(MultiValueAdapter refreshTabListener){
        this.refreshTabListener = refreshTabListener;
    }
	public void setCourseItemClickListener(CourseCallback2 courseItemClickListener){
		this.courseItemClickListener = courseItemClickListener;
	}
}
