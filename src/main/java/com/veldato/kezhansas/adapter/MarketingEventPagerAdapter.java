/*
 * Supplies a ViewPager with one MarketingEventRegisterView per info type, passing each page both
 * its type and the current event name. defaultInfoTypes gives two pages, types 0 and 1. The event
 * name is read only when a page is built, and with the default getItemPosition, existing pages
 * keep the name they were created with after setEventName.
 */
package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.component.MarketingEventRegisterView;

import java.util.ArrayList;
import java.util.List;

public class MarketingEventPagerAdapter extends PagerAdapter {
	private Context context;
    private String eventName;
    private List<Integer> infoTypes;

    public MarketingEventPagerAdapter(Context context, List<Integer> infoTypes){
		this.infoTypes = infoTypes;
        this.context = context;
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
		MarketingEventRegisterView view = new MarketingEventRegisterView(context);
        // If setEventName was never called, eventName is still null and is passed through as is.
        view.setInfoType(infoType, this.eventName);
		container.addView(view);
		return view;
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
        return infoTypes!=null? infoTypes.size():0;
	}


    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
