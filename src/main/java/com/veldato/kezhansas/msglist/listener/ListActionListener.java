/*
 * Base for list event callbacks with empty bodies, so users override only the events they need.
 */
package com.veldato.kezhansas.msglist.listener;

import com.veldato.kezhansas.msglist.NLPullRefreshView;

public abstract class ListActionListener {

	public void onRefresh() {
	}
	
	public void onBottomClick(int state) {
	}

	public void bindRefreshView(NLPullRefreshView refreshView) {

	}

	public void onLoadMore() {

	}

	public void onStateChanged(int state) {

	}

}
