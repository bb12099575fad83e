/*
 * Lists HGroupStatisticalDetailInfo entries as BuyingStatisticalItemView rows. It works the same
 * way as the booking statistics list, with one GroupStatisticsCallback stored by the setter and
 * attached to each row in createItemView.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HGroupStatisticalDetailInfo;
import com.veldato.kezhansas.listener.GroupStatisticsCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.BuyingStatisticalItemView;

import java.util.List;

public class BuyingStatisticalAdapter extends BaseListAdapter<HGroupStatisticalDetailInfo> {

	private GroupStatisticsCallback groupStatisticalListener;

	public BuyingStatisticalAdapter(List<HGroupStatisticalDetailInfo> list) {
		super(list);
	}

	/**
	 * 创建itemvie 逻辑
	 *
	 * @return
	 */
	@Override
	protected BaseItemView<HGroupStatisticalDetailInfo> createItemView(HGroupStatisticalDetailInfo spikeStatisticalEnty) {
		BuyingStatisticalItemView buyingStatisticalItemView = new BuyingStatisticalItemView(Global.getContext());
		// Each row keeps the callback that was current when the row was built. Call
		// setGroupStatisticalListener before rows exist so that every row shares the same
		// callback.
		buyingStatisticalItemView.setIGroupStatisticalListener(groupStatisticalListener);
		return buyingStatisticalItemView;
	}

	public void setGroupStatisticalListener(GroupStatisticsCallback groupStatisticalListener) {
		this.groupStatisticalListener = groupStatisticalListener;
	}
}
