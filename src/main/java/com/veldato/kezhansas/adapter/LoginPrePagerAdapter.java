/*
 * Pages through PLoginPreCfgItemEntity items, building a LoginPreItemView on the given activity
 * for each one. setEntities replaces the list and notifies the pager, and because getItemPosition
 * returns POSITION_NONE, every page is then rebuilt from the new entities. destroyItem removes
 * only LoginPreItemView pages and logs each call when info logging is on.
 */
package com.veldato.kezhansas.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.component.LoginPreItemView;
import com.veldato.kezhansas.entityv2.PLoginPreCfgItemEntity;

import java.util.List;

public class LoginPrePagerAdapter extends PagerAdapter {
	private List<PLoginPreCfgItemEntity> entities;
	private Activity activity;
	private final String TAG = "PagerAdapterFinAdd";
	public LoginPrePagerAdapter(Activity activity,List<PLoginPreCfgItemEntity> entities){
		this.entities = entities;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null entity list gives an empty pager.
		return entities !=null ? entities.size():0;
	}

	@Override
	public int getItemPosition(Object item) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PLoginPreCfgItemEntity entity = entities.get(position);
		LoginPreItemView loginPreItemView = new LoginPreItemView(activity);
		loginPreItemView.setEntityInfo(entity);
		container.addView(loginPreItemView, 0);
		return loginPreItemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(object instanceof LoginPreItemView ) container.removeView((LoginPreItemView) object);
		// The check skips building the log string when info logging is off.
		if(LogUtils.isInfoEnabled()) {
			LogUtils.logInfo(TAG,"[destroyItem] container:" + container + " obj:" + object );
		}
	}

	public void setEntities(List<PLoginPreCfgItemEntity> entities){
		this.entities = entities;
		notifyDataSetChanged();
	}

}
