/*
 * Wraps a row's content view and a SwipeMenuView in one FrameLayout so the row can slide sideways
 * to reveal the menu on the side chosen by setSwipeDirection. onSwipe takes touch events: moves
 * shift both children through applyOffset, and a release either opens or closes the menu. The open
 * and close animations run on two ScrollerCompat instances that computeScroll reads frame by
 * frame. state holds the last open or close request and selects which scroller computeScroll uses.
 * Swiping stays off until setIsEnable(true), and the direction defaults to 0, which keeps every
 * offset at 0.
 */
package com.veldato.kezhansas.msglist.swipe;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {
    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;

    // 1: 菜单在右侧, 其他: 菜单在左侧
    private int mSwipeDirection;

    private View mContentView;
    private SwipeMenuView mMenuView;
    private int mDownX;
    private int state = STATE_CLOSE;
    private GestureDetectorCompat mGestureDetector;
    private GestureDetector.OnGestureListener mGestureListener;
    private boolean isFling;
    /**
     * Both thresholds are converted from dp to pixels when the view is constructed.
     */
    private int MIN_FLING = dpToPx(15);
    private int MAX_VELOCITYX = -dpToPx(500);
    private ScrollerCompat mCloseScroller;
    private ScrollerCompat mOpenScroller;
    /**
     * Distance from which close progress is subtracted in computeScroll.
     */
    private int mCloseStartOffset;

    private int mPosition;

    private Interpolator mCloseInterpolator;
    private Interpolator mOpenInterpolator;

    /**
     * Starts false, so onSwipe ignores every event until setIsEnable(true).
     */
    private boolean isSwipeEnable = false;


    public SwipeMenuLayout(View contentView, SwipeMenuView menuView,
                           Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        mCloseInterpolator = closeInterpolator;
        mOpenInterpolator = openInterpolator;
        mContentView = contentView;
        mMenuView = menuView;
        mMenuView.setLayout(this);
        init();
    }

    /**
     * 滑动处理: 按偏移量重新布局内容View和菜单View
     * @param xOffset 偏移量，方向与mSwipeDirection不一致时按0处理
     */
    private void applyOffset(int xOffset) {
        // 滑动方向不正确
        if (Math.signum(xOffset) != mSwipeDirection) {
            xOffset = 0;
        } else if (Math.abs(xOffset) > mMenuView.getWidth()) {
            // Caps the slide at the menu width; with a 200 px menu and direction 1, an offset of
            // 260 becomes 200.
            xOffset = mSwipeDirection * mMenuView.getWidth();
        }
        // A positive offset slides the content left and a negative one slides it right.
        mContentView.layout(-xOffset,
                mContentView.getTop(),
                mContentView.getWidth() - xOffset,
                getMeasuredHeight());

        // The menu stays attached to the content's edge. With content 1080 wide, a 200 px
        // right-side menu and offset 150, the content spans -150..930 and the menu 930..1130.
        if (mSwipeDirection == 1) {
            mMenuView.layout(
                    mContentView.getWidth() - xOffset,
                    mMenuView.getTop(),
                    mContentView.getWidth() + mMenuView.getWidth() - xOffset,
                    mMenuView.getBottom());
        } else {
            mMenuView.layout(
                    -mMenuView.getWidth() - xOffset,
                    mMenuView.getTop(),
                    -xOffset,
                    mMenuView.getBottom());
        }
    }

    /**
     * dp转像素
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    private void init() {
        // The -1 and -2 values are MATCH_PARENT and WRAP_CONTENT, set as AbsListView params for
        // use as a list row.
        setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        mGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                isFling = false;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // A fling counts only if it covers more than 15 dp and its x velocity is below
                // -500 dp (converted), which means a fast leftward fling.
                if (Math.abs(e1.getX() - e2.getX()) > MIN_FLING && velocityX < MAX_VELOCITYX) {
                    isFling = true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        };
        mGestureDetector = new GestureDetectorCompat(getContext(), mGestureListener);

        // A null interpolator falls back to the scroller's default.
        mCloseScroller = mCloseInterpolator != null ?
                ScrollerCompat.create(getContext(), mCloseInterpolator) :
                ScrollerCompat.create(getContext());

        mOpenScroller = mOpenInterpolator != null ?
                ScrollerCompat.create(getContext(), mOpenInterpolator)
                : ScrollerCompat.create(getContext());



        LayoutParams contentParams = new LayoutParams(-1, -2);
        mContentView.setLayoutParams(contentParams);
        // A content view that already has a positive id keeps it; otherwise it gets 1. The menu is
        // always given 2.
        if (mContentView.getId() < 1) {
            mContentView.setId(0x1);
        }

        mMenuView.setId(0x2);
        LayoutParams menuParams = new LayoutParams(-2, -2);
        mMenuView.setLayoutParams(menuParams);

        // Each child is first removed from any earlier parent, because addView throws for a view
        // that still has a parent.
        ViewGroup viewGroup = (ViewGroup) mContentView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mContentView);
        }
        viewGroup = (ViewGroup) mMenuView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mMenuView);
        }
        
        addView(mContentView);
        addView(mMenuView);
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    /**
     * Returns false when swiping is disabled or when a release ends in close; otherwise it returns
     * true, including for actions other than down, move and up.
     */
    public boolean onSwipe(MotionEvent event) {
        if (!getIsEnable()) {
            return false;
        }
        // The detector sees every event before the switch, so isFling is current when ACTION_UP
        // arrives.
        mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getX();
                isFling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dis is positive for a leftward drag. For an open 200 px right-side menu,
                // dragging right 50 px gives -50 + 200 = 150.
                int dis = (int) (mDownX - event.getX());
                if (state == STATE_OPEN) {
                    // 打开状态时向反方向滑动
                    dis += mMenuView.getWidth() * mSwipeDirection;
                }
                applyOffset(dis);
                break;
            case MotionEvent.ACTION_UP:
                // isFling下, 判断方向
                if ((isFling || (Math.abs(mDownX - event.getX()) > (mMenuView
                        .getWidth() / 2))) && Math.signum(
                        mDownX - event.getX()) == mSwipeDirection) {
                    // 打开菜单
                    open();
                } else {
                    // 恢复原位
                    close();
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Runs the close scroller from 0 to the menu width over 350 ms, and computeScroll subtracts
     * that progress from mCloseStartOffset. From fully open at 200, the offset runs down to 0.
     * From a partial 80, it goes past zero to -120, and applyOffset turns that wrong-signed value
     * into 0.
     */
    public void close() {
        state = STATE_CLOSE;
        if (mSwipeDirection == 1) {
            mCloseStartOffset = -mContentView.getLeft();
            mCloseScroller.startScroll(0, 0, mMenuView.getWidth(), 0, 350);
        } else {
            // For a left-side menu, the menu's right edge equals the content's current slide
            // distance.
            mCloseStartOffset = mMenuView.getRight();
            // 移到最初
            mCloseScroller.startScroll(0, 0, mMenuView.getWidth(), 0, 350);
        }
        postInvalidate();
    }

    /**
     * Starts at the current slide distance and advances a full menu width, and applyOffset clamps
     * the overshoot. From 80 px the scroller runs to 280, which is clamped to 200, so the menu
     * ends fully open.
     */
    public void open() {
        state = STATE_OPEN;
        if (mSwipeDirection == 1) {
            mOpenScroller.startScroll(-mContentView.getLeft(), 0, mMenuView.getWidth(), 0, 350);
        } else {
            mOpenScroller.startScroll(mContentView.getLeft(), 0, mMenuView.getWidth(), 0, 350);
        }
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (state == STATE_OPEN) {
            if (mOpenScroller.computeScrollOffset()) {
                applyOffset(mOpenScroller.getCurrX() * mSwipeDirection);
                postInvalidate();
            }
        } else {
            if (mCloseScroller.computeScrollOffset()) {
                applyOffset((mCloseStartOffset - mCloseScroller.getCurrX()) * mSwipeDirection);
                postInvalidate();
            }
        }
    }

    /**
     * Stops a running close animation and, if the row is open, marks it closed and snaps it shut
     * without animation.
     */
    public void abortSwipe() {
        // 终止滑动效果
        if (mCloseScroller.computeScrollOffset()) {
            mCloseScroller.abortAnimation();
        }
        if (state == STATE_OPEN) {
            state = STATE_CLOSE;
            applyOffset(0);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public boolean getIsEnable() {
        return isSwipeEnable;
    }

    public SwipeMenuView getMenuView() {
        return mMenuView;
    }

    public int getPosition() {
        return mPosition;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places the closed layout, with the menu just past the content edge on its side; any
        // offset applied earlier is replaced whenever layout runs.
        mContentView.layout(0, 0, getMeasuredWidth(), mContentView.getMeasuredHeight());
        if (mSwipeDirection == 1) {
            mMenuView.layout(getMeasuredWidth(), 0, getMeasuredWidth() + mMenuView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        } else {
            mMenuView.layout(-mMenuView.getMeasuredWidth(), 0, 0, mContentView.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu is measured at its natural width and exactly the row's measured height.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setIsEnable(boolean enable) {
        isSwipeEnable = enable;
    }

    /**
     * Layout params are reassigned only when the height changes, which avoids a needless layout
     * request.
     */
    public void setMenuHeight(int height) {
        Log.i("xyz", "pos = " + mPosition + ", height = " + height);
        LayoutParams params = (LayoutParams) mMenuView.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            mMenuView.setLayoutParams(mMenuView.getLayoutParams());
        }
    }

    public void setPosition(int position) {
        // Keeps the menu's position in step with the row's.
        mPosition = position;
        mMenuView.setPosition(position);
    }

    public void setSwipeDirection(int swipeDirection) {
        mSwipeDirection = swipeDirection;
    }
}
