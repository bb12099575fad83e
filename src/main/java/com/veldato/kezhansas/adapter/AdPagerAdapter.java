/*
 * Feeds a ViewPager with one AdItemView per PAdEntity, building each page fresh in instantiateItem
 * and releasing it in destroyItem. The pager listener is copied into a page only when that page is
 * created, so set it before the pager asks for pages. updateAds swaps the whole list, and
 * getItemPosition returning POSITION_NONE makes every existing page rebuild.
 */
package com.veldato.kezhansas.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entity.PAdEntity;
import com.veldato.kezhansas.listener.AdAdapter;
import com.veldato.kezhansas.msglist.itemview.AdItemView;

import java.util.ArrayList;

public class AdPagerAdapter extends PagerAdapter {
	private ArrayList<PAdEntity> ads;
	private AdAdapter pagerListener;

	public AdPagerAdapter(ArrayList<PAdEntity> ads){
		this.ads = ads;
	}

	@Override
	public int getCount() {
		return (null != ads)? ads.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PAdEntity ad = ads.get(position);
		AdItemView tvAd = new AdItemView(Global.context);
		tvAd.setIPagerListener(pagerListener);
		tvAd.setAdInfo(ad);
		container.addView(tvAd,0);
		return tvAd;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only AdItemView pages inside a ViewPager are released and removed; any other object is
		// left attached.
		if((container instanceof ViewPager)
				&&(object instanceof AdItemView)){
			((AdItemView)object).release();
			container.removeView((AdItemView)object);
		}
	}

	public void setPagerListener(AdAdapter pagerListener){
		this.pagerListener = pagerListener;
	}

    public void updateAds(ArrayList<PAdEntity> ads){
        this.ads = ads;
        notifyDataSetChanged();
    }
}
