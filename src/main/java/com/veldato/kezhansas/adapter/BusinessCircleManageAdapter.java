/*
 * Lists HBusinessCircleInfo entries as BusinessCircleManageItemView rows.
 * setBusinessCircleListener stores one shared BusinessCircleAdapter listener, and createItemView
 * passes it to every row it creates.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HBusinessCircleInfo;
import com.veldato.kezhansas.listener.BusinessCircleAdapter;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.BusinessCircleManageItemView;

import java.util.List;

public class BusinessCircleManageAdapter extends BaseListAdapter<HBusinessCircleInfo> {

	private BusinessCircleAdapter businessCircleListener;
	
	public BusinessCircleManageAdapter(List<HBusinessCircleInfo> list) {
		super(list);
	}

	@Override
	protected BaseItemView<HBusinessCircleInfo> createItemView(HBusinessCircleInfo commerceCircleEnty) {
		BusinessCircleManageItemView businessCircleItem = new BusinessCircleManageItemView(Global.getContext());
		// The listener is read when the row is built. If it is replaced afterwards, only rows
		// created later see the new one, so set it before rows are created.
		businessCircleItem.setIBusinessCircleListener(businessCircleListener);
		return businessCircleItem;
	}

	public void setBusinessCircleListener(BusinessCircleAdapter businessCircleListener) {
		this.businessCircleListener = businessCircleListener;
	}



}
