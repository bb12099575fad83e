package com.veldato.kezhansas.msglist;

/**
 * Names which kind of list load a request belongs to.
 */
public enum PageAction {

    /**下拉刷新*/
    TYPE_REFRESH,
    /**滚动底部刷新*/
    TYPE_LOAD_MORE,
    /**加载读缓存*/
    TYPE_LOAD_CACHE,
    /**预加载*/
    TYPE_REFRESH_PRE;
}
