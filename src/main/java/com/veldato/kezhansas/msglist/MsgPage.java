/*
 * A vertical pull-to-refresh container that holds a SwipeMenuListView and, once setEmpty is first
 * called, an empty view. When the adapter is a BaseListAdapter, MsgPage gives it the
 * ListActionListener and itself as LoadListener, and drives the adapter's footer through
 * setFooterState. The many alias methods all lead to finishRefresh, completeLoadWithMore or
 * setFooterState. Footer state lives in two places, the adapter and the footerState field, and
 * getCurrentFooterState prefers the adapter's non-negative value. Auto loading and the
 * scroll-distance callback both run from onScroll.
 */
package com.veldato.kezhansas.msglist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.veldato.kezhansas.component.ListViewEmptyView;
import com.veldato.kezhansas.listener.ActionCallback;
import com.veldato.kezhansas.msglist.base.BaseListAdapter;
import com.veldato.kezhansas.msglist.listener.IRefreshListener;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.msglist.listener.LoadListener;
import com.veldato.kezhansas.msglist.swipe.SwipeMenuListView;

import java.util.ArrayList;

/**
 * 列表页：下拉刷新(NLPullRefreshView) + 列表(child 1) + 无数据视图。
 * 列表适配器为 BaseListAdapter 时，页脚(MsgPageBottomView)状态为 3 初始 / 1 加载中 / 2 没有更多 / 5 失败；
 * 开启自动加载后，滚到底且页脚为 3 时回调 ListActionListener.onBottomClick(3) 并置为加载中。
 * 刷新结束、加载结束、页脚状态各有多个名字，都转给 finishRefresh / completeLoadWithMore / setFooterState；
 * 加载结束也结束正在进行的下拉刷新(有的页面下拉后只回调加载结束)。
 */
public class MsgPage extends NLPullRefreshView implements AbsListView.OnScrollListener, LoadListener {

    /**
     * Created by initPage; getListView exposes it directly.
     */
    private SwipeMenuListView listView;
    private ListViewEmptyView emptyView;
    /**
     * Kept unwrapped: SwipeMenuListView may wrap it in its own adapter, but the instanceof
     * BaseListAdapter checks here need the original object.
     */
    private ListAdapter adapter;
    /**
     * Stored so that an adapter set after setRefreshListener still receives it in setListAdapter,
     * and so that onScroll can report to it.
     */
    private ListActionListener refreshListener;

    private boolean autoLoadMore;
    /**
     * Zero by default, which lets a list of any length trigger auto loading.
     */
    private int autoloadItemCnt;
    private boolean needPageScrollListener;
    /** 负数表示不显示页脚 */
    private int footerState = 3;
    /** 适配器按页信息通知的"没有更多"(页脚行还没建出来时它的状态会丢失) */
    private boolean noMoreData;

    public MsgPage(Context context) {
        super(context);
        initPage();
    }

    public MsgPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPage();
    }

    private void initPage() {
        // Children stack vertically; the empty view, added later by setEmpty, comes after the
        // list.
        setOrientation(VERTICAL);
        listView = new SwipeMenuListView(getContext());
        // MsgPage is the list's only scroll listener; setting another OnScrollListener through
        // getListView() would replace it and stop both auto loading and the scroll-distance
        // callback.
        listView.setOnScrollListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Any other ListAdapter is shown as it is, with no footer control and no load callbacks.
        if (adapter instanceof BaseListAdapter) {
            BaseListAdapter<?> listAdapter = (BaseListAdapter<?>) adapter;
            listAdapter.setActionListener(refreshListener);
            listAdapter.setLoadListener(this);
            // A footer removed earlier by a negative setFooterState carries over to the new
            // adapter, using the same mode 11 that setFooterState sets.
            if (footerState < 0) {
                listAdapter.setFooterMode(11);
            }
        }
        // If swiping is already on, SwipeMenuListView wraps the adapter here.
        listView.setAdapter(adapter);
    }

    @Override
    public void setRefreshListener(ListActionListener li) {
        // The base view, the current adapter and the refreshListener field all get the new
        // listener, so adapters set later pick it up too.
        super.setRefreshListener(li);
        refreshListener = li;
        if (adapter instanceof BaseListAdapter) {
            ((BaseListAdapter<?>) adapter).setActionListener(li);
        }
    }

    /**
     * Adapts the two-method IRefreshListener: bindRefreshView forwards to onPullToRefresh with
     * TYPE_REFRESH's ordinal, and onBottomClick forwards to onLoadMore with TYPE_LOAD_MORE's
     * ordinal whatever state is passed.
     */
    public void setRefreshListener(final IRefreshListener li) {
        setRefreshListener(new ListActionListener() {
            @Override
            public void bindRefreshView(NLPullRefreshView refreshView) {
                li.onPullToRefresh(PageAction.TYPE_REFRESH.ordinal());
            }

            @Override
            public void onBottomClick(int state) {
                li.onLoadMore(PageAction.TYPE_LOAD_MORE.ordinal());
            }
        });
    }

    /** 显示无数据视图(列表清空)，type 见 ListViewEmptyView.setType */
    public void setEmpty(int type) {
        setEmpty(type, null);
    }

    public void setEmpty(int type, ActionCallback callback) {
        // The empty view is created once and reused; later calls only change its type and its
        // click callback.
        if (emptyView == null) {
            emptyView = new ListViewEmptyView(getContext());
            emptyView.setVisibility(View.GONE);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // ListView shows this view in place of the list whenever the adapter reports that it
            // is empty.
            listView.setEmptyView(emptyView);
        }
        emptyView.setType(type);
        // A null callback, as in the one-argument form, replaces any callback set earlier.
        emptyView.setClickListener(callback);
        // the result is empty: the rows of the one before go
        if (adapter instanceof BaseListAdapter) {
            ((BaseListAdapter<?>) adapter).setData(new ArrayList<>());
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** 列表行数达到该数目才自动加载下一页(一页不满说明没有更多) */
    public void setAutoloadItemCnt(int count) {
        this.autoloadItemCnt = count;
    }

    public void setListViewScrollBar(boolean enabled) {
        listView.setVerticalScrollBarEnabled(enabled);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setDivider(Drawable divider) {
        listView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    public void addHeaderView(View header) {
        listView.addHeaderView(header);
    }

    public void addHeader(View header) {
        addHeaderView(header);
    }

    public void addListHeader(View header) {
        addHeaderView(header);
    }

    /** 滚动时把列表顶部滚过的距离(dp)交给 ListActionListener.onStateChanged */
    public void setNeedPageScrollListener(boolean need) {
        this.needPageScrollListener = need;
    }

    // ---- 刷新结束 ----

    public void finishRefresh(boolean success, boolean toast) {
        finishRefresh2(success, toast);
    }

    public void finishRefresh(boolean success) {
        // The one-argument form and every single-argument alias below pass toast as false.
        finishRefresh(success, false);
    }

    /**
     * These names all end the pull refresh the same way, with no toast.
     */
    public void onRefreshComplete(boolean success) { finishRefresh(success); }
    public void completeRefresh(boolean success) { finishRefresh(success); }
    public void setRefreshComplete(boolean success) { finishRefresh(success); }
    public void setRefreshState(boolean success) { finishRefresh(success); }
    /**
     * The only alias that passes the toast flag through.
     */
    public void stopRefresh(boolean success, boolean toast) { finishRefresh(success, toast); }

    // ---- 加载更多结束 ----

    /**
     * 失败时页脚显示 5(点击重试)；成功且没有更多时显示 2；
     * 成功而 hasMore 为 true 时保留适配器按页信息设好的状态，仍在加载中(1)则回到 3。
     */
    public void completeLoadWithMore(boolean success, boolean hasMore) {
        // The refresh is ended before the footer changes, so both are settled by the time this
        // returns.
        if (isRefreshing()) {
            finishRefresh(success);
        }
        if (!success) {
            setFooterState(5);
        } else if (!hasMore) {
            setFooterState(2);
        } else if (getCurrentFooterState() == 1) {
            // Example: the footer is at 1 after an auto load and the reply succeeds with hasMore
            // true, so it goes back to 3, ready for the next time the list reaches the bottom. A
            // footer the adapter has already moved to 2 is left alone.
            setFooterState(3);
        }
    }

    /**
     * completeLoad assumes more pages exist, so it and the aliases built on it never set 2
     * themselves.
     */
    public void completeLoad(boolean success) { completeLoadWithMore(success, true); }
    public void onLoadComplete(boolean success) { completeLoad(success); }
    public void onLoadComplete(boolean success, boolean hasMore) { completeLoadWithMore(success, hasMore); }
    public void finishLoading(boolean success) { completeLoad(success); }
    public void finishLoad(boolean success) { completeLoad(success); }
    public void setLoadComplete(boolean success) { completeLoad(success); }
    public void setLoadFinished(boolean success) { completeLoad(success); }
    public void setLoadFinished(boolean success, boolean hasMore) { completeLoadWithMore(success, hasMore); }
    public void setLoadSuccess(boolean success) { completeLoad(success); }
    public void onLoadFinish(boolean success) { completeLoad(success); }

    // ---- 页脚状态 ----

    /** 状态 3/1/2/5 见 MsgPageBottomView；负数去掉页脚行 */
    public void setFooterState(int state) {
        // The field is written even when there is no BaseListAdapter, so a negative value set
        // before setListAdapter still hides the footer of an adapter set later.
        footerState = state;
        if (adapter instanceof BaseListAdapter) {
            BaseListAdapter<?> listAdapter = (BaseListAdapter<?>) adapter;
            if (state < 0) {
                // Removing the footer row changes the number of rows, which is why
                // notifyDataSetChanged is needed here; the other states only go through
                // updateFooterState.
                listAdapter.setFooterMode(11);
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter.updateFooterState(state);
            }
        }
    }

    public int getCurrentFooterState() {
        // -1 lets a missing or negative adapter value fall back to the field; for example, if the
        // adapter reports -1 and the field holds 3, the result is 3.
        int state = -1;
        if (adapter instanceof BaseListAdapter) {
            state = ((BaseListAdapter<?>) adapter).getFooterState();
        }
        return state >= 0 ? state : footerState;
    }

    public void setBottomState(int state) { setFooterState(state); }
    public void setBottomType(int state) { setFooterState(state); }
    public void setFooterType(int state) { setFooterState(state); }
    public void setLoadState(int state) { setFooterState(state); }
    public void updateFooterState(int state) { setFooterState(state); }
    /**
     * Shows the loading footer without calling any listener; onScroll's auto load sets 1 and calls
     * the listener itself.
     */
    public void startLoading() { setFooterState(1); }

    /** 回到初始状态：页脚 3，列表回到顶部 */
    public void init() {
        setFooterState(3);
        // Jumps to the first row without animating.
        listView.setSelection(0);
    }

    public void setupListView() { init(); }

    // ---- 侧滑菜单 ----

    public void enableSwipeMenu() {
        // Only the first call does anything: wrapping happens inside SwipeMenuListView.setAdapter,
        // so the current adapter is set again to get it wrapped.
        if (!listView.isSwipeEnabled()) {
            listView.setSwipeEnabled(true);
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
        }
    }

    public void initSwipeMenu() { enableSwipeMenu(); }
    public void setSwipeMode() { enableSwipeMenu(); }

    /** 设置菜单点击监听，同时开启侧滑菜单 */
    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        // The listener is stored on the list before swiping is turned on; enableSwipeMenu does
        // nothing more if swiping is already on.
        listView.setOnMenuItemClickListener(listener);
        enableSwipeMenu();
    }

    public void closeSwipeMenu() {
        // Closes only the row the list last tracked from a touch, and only if that row is open.
        listView.closeMenu();
    }

    /** 外层滚动时收起打开的菜单 */
    public void onParentScroll() {
        closeSwipeMenu();
    }

    // ---- 自动加载 ----

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback, including the ones that come without movement, so
        // onStateChanged may get the same value repeatedly.
        if (needPageScrollListener && refreshListener != null) {
            View first = view.getChildAt(0);
            // Integer.MAX_VALUE is passed whenever the top row is off screen, so listeners see a
            // very large value rather than a real distance once the first item has scrolled past.
            int scrolled = Integer.MAX_VALUE;
            if (firstVisibleItem == 0 && first != null) {
                // Example: a first row whose top is at -90 px on a density-3 screen gives 30 dp;
                // the int cast truncates toward zero.
                scrolled = (int) (-first.getTop() / getResources().getDisplayMetrics().density);
            }
            refreshListener.onStateChanged(scrolled);
        }
        // Auto loading fires only when it is enabled, a listener and a BaseListAdapter are
        // present, the last row is visible, the list holds at least autoloadItemCnt rows, and the
        // footer is at 3. totalItemCount counts every row the ListView holds, header views
        // included. Example: with autoloadItemCnt 20 and 12 rows, nothing starts.
        if (autoLoadMore && refreshListener != null && adapter instanceof BaseListAdapter
                && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount >= autoloadItemCnt && getCurrentFooterState() == 3) {
            // Once setNoMoreData(true) has been received, reaching the bottom shows 2 instead of
            // starting a load.
            if (noMoreData) {
                setFooterState(2);
            } else {
                // The footer goes to 1 before onBottomClick, so the further onScroll calls that
                // arrive while the list stays at the bottom see state 1 and don't fire again.
                setFooterState(1);
                refreshListener.onBottomClick(3);
            }
        }
    }

    @Override
    public void onFooterClick() {
    }

    @Override
    public void onDataSet() {
    }

    @Override
    public void setNoMoreData(boolean noMore) {
        // Read only by onScroll; it has no effect until the next time the list reaches the bottom
        // with the footer at 3.
        noMoreData = noMore;
    }
}
