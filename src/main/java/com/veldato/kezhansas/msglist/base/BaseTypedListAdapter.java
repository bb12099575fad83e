/*
 * Lets one list mix row kinds by asking each TypedItem for its view type. Type 0 shows the shared
 * bottom footer whatever the footer mode is. Any other type is built or recycled through
 * createItemView and rebound like the base adapter's rows.
 */
package com.veldato.kezhansas.msglist.base;

import android.view.View;
import android.view.ViewGroup;

import com.veldato.kezhansas.msglist.listener.TypedItem;

import java.util.List;

public abstract class BaseTypedListAdapter extends BaseListAdapter<TypedItem> {

	private final String tag3 = getClass().getSimpleName();
	
	public static final int[] typesA = { 0, 1, 2 };//0为底部bottomView
	public static final int[] typesB = { 0, 1, 2 };
	private int[] viewTypes = null;

	public BaseTypedListAdapter(List<TypedItem> msgs, int viewtype) {
		super(msgs);
		createViewForType(viewtype);
	}

	private void createViewForType(int viewType) {
		switch (viewType) {
		case 3:
			viewTypes = typesA;
			break;
		case 4:
			viewTypes = typesB;
			break;
		default:
			break;
		}
		
	}

	/**
	 * A null item, such as the footer position past the data, gives 0.
	 */
	@Override
	public int getItemViewType(int position) {
		TypedItem m = (TypedItem) getItem(position);
		return m != null ? m.getType() : 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypedItem t = (TypedItem) this.getItem(position);
		int type = getItemViewType(position);
		View m = null;
		if (type == 0) {//0为底部bottomView
			m = getFooterView();
		} else {
			BaseItemView<TypedItem> itemView = null;
			if (convertView == null) {
				itemView = (BaseItemView<TypedItem>) createItemView(t);
				m = itemView;
			} else {
				itemView = (BaseItemView<TypedItem>) convertView;
				m = convertView;
			}
			itemView.setPos(position);
			itemView.setSize(this.getCount());
			itemView.setMsg(t);
		}
		return m;
	}

	/**
	 * Android needs every getItemViewType result to be below this count, so item types must stay
	 * between 0 and 2.
	 */
	@Override
	public int getViewTypeCount() {
		return viewTypes.length;
	}

}
