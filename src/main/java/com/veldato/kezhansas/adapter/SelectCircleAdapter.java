package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HManageCircleInfo;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.SelectCircleItemView;

import java.util.List;

/**
 * Lists HManageCircleInfo items as SelectCircleItemView rows. createItemView builds each row with
 * the context from Global and attaches no listener, so row behaviour depends only on
 * SelectCircleItemView.
 */
public class SelectCircleAdapter extends BaseListAdapter<HManageCircleInfo> {

	public SelectCircleAdapter(List<HManageCircleInfo> list) {
		super(list);
	}

	@Override
	protected BaseItemView<HManageCircleInfo> createItemView(HManageCircleInfo commerceCircleEnty) {
		SelectCircleItemView businessCircleItem = new SelectCircleItemView(Global.getContext());
		return businessCircleItem;
	}

}
