/*
 * Receives footer taps, data replacement notices and the no-more-data flag from BaseListAdapter.
 */
package com.veldato.kezhansas.msglist.listener;

public interface LoadListener {
	public void onFooterClick();

	public void onDataSet();
	public void setNoMoreData(boolean noMore);
}
