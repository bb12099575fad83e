package com.veldato.kezhansas.listener;

/**
 * Implementers must handle all five list events: refresh, load more, empty, error and complete.
 */
public interface ListEventCallback {
    void onRefresh();
    void onLoadMore();
    void onEmpty();
    void onError();
    void onComplete();
}
