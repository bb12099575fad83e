package com.veldato.kezhansas.msglist.listener;

/**
 * 下拉刷新 / 加载更多，参数为 PageAction 的序号。MsgPage 把它接到 ListActionListener 上。
 */
public interface IRefreshListener {
    void onPullToRefresh(int pageType);

    void onLoadMore(int pageType);
}
