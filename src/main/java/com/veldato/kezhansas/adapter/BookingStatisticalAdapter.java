/*
 * Shows HGroupStatisticalDetailInfo entries in a list whose rows are BookingStatisticalItemView
 * instances, all reporting to one GroupStatisticsCallback. setGroupStatisticalListener stores the
 * callback, and createItemView hands it to each row as the row is built.
 */
package com.veldato.kezhansas.adapter;

import com.veldato.common.app.Global;
import com.veldato.kezhansas.entityv2.HGroupStatisticalDetailInfo;
import com.veldato.kezhansas.listener.GroupStatisticsCallback;
import com.veldato.kezhansas.msglist.base.BaseItemView;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.itemview.BookingStatisticalItemView;

import java.util.List;

public class BookingStatisticalAdapter extends BaseListAdapter<HGroupStatisticalDetailInfo> {

	/**
	 * Held here until rows are built; it may be null if no callback was set.
	 */
	private GroupStatisticsCallback groupStatisticalListener;
	
	public BookingStatisticalAdapter(List<HGroupStatisticalDetailInfo> list) {
		super(list);
	}

	/**
	 * 创建itemvie 逻辑
	 *
	 * @return
	 */
	@Override
	protected BaseItemView<HGroupStatisticalDetailInfo> createItemView(HGroupStatisticalDetailInfo bookStatisticalEnty) {
		BookingStatisticalItemView bookStatisticalItemView = new BookingStatisticalItemView(Global.getContext());
		// A row receives the callback held at the moment the row is created. Set the callback
		// before rows are built, because a later call to setGroupStatisticalListener does not
		// reach rows that already exist.
		bookStatisticalItemView.setIGroupStatisticalListener(groupStatisticalListener);
		return bookStatisticalItemView;
	}

	public void setGroupStatisticalListener(GroupStatisticsCallback groupStatisticalListener) {
		this.groupStatisticalListener = groupStatisticalListener;
	}
}
