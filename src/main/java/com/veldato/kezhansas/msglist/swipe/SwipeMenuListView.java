/*
 * A ListView that, once swiping is on, wraps its adapter in MenuAdapter so that each row becomes a
 * SwipeMenuLayout carrying a one-item menu view. Touch handling runs in two stages:
 * onInterceptTouchEvent records the down point and its row, closing any other open row, and claims
 * the gesture once it turns horizontal on an enabled row; onTouchEvent then feeds the moves and
 * the release to that row and cancels the list's own handling. touchView is the row state these
 * steps and closeMenu share. A menu tap comes back through onMenuItemClick, which closes the row
 * unless the listener asks to keep it open.
 */
package com.veldato.kezhansas.msglist.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑出菜单的 ListView。setSwipeEnabled(true) 后，setAdapter 把每一行包进
 * SwipeMenuLayout，行尾露出一个"删除"菜单；横向滑动打开 / 关闭，同时只开一行。
 * 适配器里 getItem 为 null 的行(如页脚)和 SwipeEnableItem.getIsEnable() 为 false 的行不能侧滑。
 */
public class SwipeMenuListView extends ListView {

    /**
     * Gesture direction, decided once per touch in updateTouchState and reset only on ACTION_DOWN.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_X = 1;
    private static final int TOUCH_Y = 2;

    private boolean swipeEnabled;
    private float downX;
    private float downY;
    private int touchState = TOUCH_NONE;
    /**
     * The system touch slop in pixels; movement has to exceed it before a direction is chosen.
     */
    private int touchSlop;
    /**
     * The row under the last ACTION_DOWN, or null when that point was not on a wrapped row; it is
     * also the row closeMenu acts on.
     */
    private SwipeMenuLayout touchView;
    private OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Affects only adapters set afterwards, because wrapping happens in setAdapter; turning it off
     * later leaves a wrapped adapter wrapped.
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The MenuAdapter check stops double wrapping when an already wrapped adapter is set
        // again.
        if (swipeEnabled && adapter != null && !(adapter instanceof MenuAdapter)) {
            adapter = new MenuAdapter(adapter);
        }
        super.setAdapter(adapter);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** 关闭当前打开的菜单 */
    public void closeMenu() {
        if (touchView != null && touchView.isOpen()) {
            touchView.close();
        }
    }

    /**
     * Package-private entry point for a menu tap; with no listener set, keepOpen stays false and
     * the row closes.
     */
    void onMenuItemClick(SwipeMenuView view, int position, SwipeMenu menu, int index) {
        boolean keepOpen = false;
        if (menuItemClickListener != null) {
            keepOpen = menuItemClickListener.onMenuItemClick(position, menu, index);
        }
        // When getLayout returns null, nothing is closed.
        if (!keepOpen && view.getLayout() != null) {
            view.getLayout().close();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, the list behaves as a plain ListView.
        if (!swipeEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_NONE;
                // pointToPosition gives INVALID_POSITION (-1) away from any row; getChildAt then
                // gets an out-of-range index and returns null, which leaves layout null.
                int position = pointToPosition((int) downX, (int) downY);
                View row = getChildAt(position - getFirstVisiblePosition());
                // ListView header views are not SwipeMenuLayout, so touching them also leaves
                // layout null.
                SwipeMenuLayout layout = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
                if (touchView != null && touchView.isOpen() && touchView != layout) {
                    // 点到别处先收起已打开的菜单，这次按下不再传给行
                    touchView.close();
                    touchView = null;
                    // Returning true intercepts the whole gesture, so the child row gets no touch
                    // events for it; with touchView now null, onTouchEvent hands the rest to the
                    // plain ListView.
                    return true;
                }
                touchView = layout;
                if (touchView != null) {
                    // Passing the down event first means onSwipe sees the gesture from its start,
                    // not from the first move after interception.
                    touchView.onSwipe(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateTouchState(ev);
                // 只有按下处是可侧滑的行才接管横向滑动，列表头里的翻页等仍由它们自己处理
                if (touchState == TOUCH_X && touchView != null && touchView.getIsEnable()) {
                    // Once intercepted, the rest of the gesture goes to onTouchEvent, and the
                    // child row receives ACTION_CANCEL.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // touchView is null when the down event missed a wrapped row, or after the close-on-touch
        // case in onInterceptTouchEvent.
        if (!swipeEnabled || touchView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                updateTouchState(ev);
                // A vertical or still undecided gesture falls through to normal list scrolling.
                if (touchState == TOUCH_X) {
                    touchView.onSwipe(ev);
                    cancelListTouch(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release is passed on only for horizontal gestures, so after a vertical
                // scroll the row never gets an up event from here.
                if (touchState == TOUCH_X) {
                    touchView.onSwipe(ev);
                    cancelListTouch(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateTouchState(MotionEvent ev) {
        // The direction is latched: once it is X or Y, later moves can't switch it, so a swipe
        // that curves downward stays a swipe.
        if (touchState != TOUCH_NONE) {
            return;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Example with a slop of 24 px: dx 30 and dy 10 gives X; dx 10 and dy 30 gives Y; dx 20
        // and dy 20 stays undecided. X also needs dx strictly larger than dy.
        if (dx > touchSlop && dx > dy) {
            touchState = TOUCH_X;
        } else if (dy > touchSlop) {
            touchState = TOUCH_Y;
        }
    }

    /** 横向滑动时不让列表再当作点击或纵向滚动处理 */
    private void cancelListTouch(MotionEvent ev) {
        // The cancel is sent on a copy, leaving the original event untouched; recycle releases the
        // copy afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // This calls super.onTouchEvent, not this class's method, so the cancel does not come back
        // into the swipe handling.
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * 菜单项点击。返回 true 表示保持菜单打开，false 则收起。
     * 只关心按钮序号和行的页面可以重写 wxItemMenuClick(index, position)。
     */
    public interface OnMenuItemClickListener {
        /**
         * By default it forwards to wxItemMenuClick with the index first and the position second,
         * the reverse of this method's order, and returns false so the row closes.
         */
        default boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            wxItemMenuClick(index, position);
            return false;
        }

        default void wxItemMenuClick(int action, int position) {
        }
    }

    /** 把原适配器的每一行包进 SwipeMenuLayout */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled layout first has abortSwipe called, and then its content view is offered
            // to the wrapped adapter as convertView.
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View oldContent = null;
            if (layout != null) {
                layout.abortSwipe();
                oldContent = layout.getContentView();
            }
            View content = adapter.getView(position, oldContent, parent);
            // A new layout and menu are built whenever the adapter returns a different view from
            // the one offered, so a layout is reused only together with its own content view.
            if (layout == null || content != oldContent) {
                SwipeMenu menu = new SwipeMenu();
                // Every row's menu holds exactly this one item.
                menu.addItem("删除", Color.rgb(0xF9, 0x3F, 0x25));
                SwipeMenuView menuView = new SwipeMenuView(getContext(), menu, SwipeMenuListView.this);
                layout = new SwipeMenuLayout(content, menuView, null, null);
                layout.setSwipeDirection(1);
            }
            Object item = adapter.getItem(position);
            // A null item, such as a footer row whose getItem returns null, can't swipe; items
            // that don't implement SwipeEnableItem can.
            layout.setIsEnable(item != null
                    && (!(item instanceof SwipeEnableItem) || ((SwipeEnableItem) item).getIsEnable()));
            // Set on every bind, reused layouts included, because a single layout serves different
            // rows as the list scrolls.
            layout.setPosition(position);
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the wrapped adapter, so its notifyDataSetChanged reaches
            // the list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass straight through, so the convertView given to getView matches the
            // wrapped adapter's type for that row.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
