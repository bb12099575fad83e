package com.veldato.kezhansas.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.entityv2.TeachingStylePhotoItemEntity;
import com.veldato.kezhansas.listener.TextOrEmptyAdapter;
import com.veldato.kezhansas.msglist.itemview.PicScaneItemView;

import java.util.List;

/**
 * 查看大图pagerAdapter
 */
public class PhotoPagerAdapter extends PagerAdapter {

	private List<TeachingStylePhotoItemEntity>  	photoList;
	private TextOrEmptyAdapter 						publishListener;
	private String 									tag = this.getClass().getSimpleName();
	private Context 								context;
	private int 									displayMode;

	public PhotoPagerAdapter(Context cx, List<TeachingStylePhotoItemEntity> ls, int mode) {
		photoList = ls;
		context = cx;
		displayMode = mode;
	}

	/**
	 * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
	 * removePhoto relies on this so a removed photo's page does not linger.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// A null or empty thumb gives an empty URL rather than null.
		String url = "";
		if (!TextUtils.isEmpty(photoList.get(position).thumb)) {
			url = photoList.get(position).thumb;
		}

		LogUtils.logInfo(tag, "instantiateItem:picUrl" + photoList.get(position).thumb);
		PicScaneItemView imageView = new PicScaneItemView(context, displayMode);
		imageView.setPicInfo(url);
		imageView.setIPublishListener(publishListener);
		container.addView(imageView);
		return imageView;
	}

	/**
	 * Out-of-range positions are ignored. This removes from the same list object passed to the
	 * constructor and returned by getPhotoList.
	 */
	public void removePhoto(int position) {
		if (position >= 0 && position < photoList.size()) {
			photoList.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof PicScaneItemView) {
			PicScaneItemView image = (PicScaneItemView) object;
			image.onTap();
		}
		container.removeView((View) object);

	}

	public void setPublishListener(TextOrEmptyAdapter publishListener) {
		this.publishListener = publishListener;
	}

	/**
	 * Determines whether a page View is associated with a specific key
	 * object as returned by {@link #instantiateItem(ViewGroup, int)}. This
	 * method is required for a PagerAdapter to function properly.
	 *
	 * @param view   Page View to check for association with <code>object</code>
	 * @param object Optional key object returned by {@link #instantiateItem(ViewGroup, int)}.
	 * @return true if <code>view</code> is associated with the key object <code>object</code>
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return photoList != null ? photoList.size() : 0;
	}

	public List<TeachingStylePhotoItemEntity> getPhotoList() {
		return photoList;
	}
}
