/*
 * Pull-to-refresh container: a header is inserted as child 0 with a negative top margin that hides
 * it, and the content below is expected at child 1. onInterceptTouchEvent takes over a mostly
 * vertical downward drag when that content is at its top, then onTouchEvent moves the header
 * margin and, on release, either starts a refresh and hands this view to the ListActionListener or
 * retracts the header. finishRefresh2 ends a refresh, and a Scroller animates every margin change
 * through computeScroll, with status deciding where the header may come to rest.
 */
package com.veldato.kezhansas.msglist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.veldato.common.log.LogUtils;
import com.veldato.kezhansas.R;
import com.veldato.kezhansas.msglist.listener.ListActionListener;
import com.veldato.kezhansas.util.PreferenceUtil;
import com.veldato.kezhansas.util.TimeUtils;
import com.veldato.kezhansas.util.ToastUtils;

import java.text.SimpleDateFormat;

public class NLPullRefreshView extends LinearLayout {

    private View headerView;

    private int lastY;

    private TextView timeText;
    private ImageView arrowImage;
    private TextView hintText;
    private ProgressBar headerProgress;
    private Status status = Status.NORMAL;

    /**
     * Header offset in dip; initView converts it to pixels, and the result serves both as the
     * hidden top margin and, negated, as the header height.
     */
    private int refreshTargetTop = -62;
    private String pullDownText;
    private String pullUpText;
    private String refreshSuccText;
    private String refreshErrorText;
    private String lastRefreshTime;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    private Scroller scroller;
    private ListActionListener listener;
    private Handler handler;

    /**
     * When true, finishRefresh2 retracts the header at once instead of posting the delayed handler
     * message.
     */
    private boolean noDelayFinish;

    private Context context;

    /**
     * When false, both touch methods defer to LinearLayout, so no pull can start.
     */
    private boolean enablePullDown = true;

    public NLPullRefreshView(final Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NLPullRefreshView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Adds 0.5 to dip times density and casts; the cast truncates toward zero, so -62 dip at
     * density 2 gives -123 rather than -124.
     */
    public static int dipToPx(final Context context, final int dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Moves the header by 30% of the finger movement, so it lags the finger: a margin of -123 with
     * a 20 px move becomes -117. Once the margin passes 0 the header is fully in view and the up
     * text and arrow replace the down ones, the same threshold handleRelease uses to start a
     * refresh.
     */
    private void dragHeader(int offsetY) {
        status = Status.DRAGGING;
        LinearLayout.LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
        int moveY = (int) (layoutParams.topMargin + offsetY * 0.3f);
        layoutParams.topMargin = moveY;
        headerView.setLayoutParams(layoutParams);

        hintText.setVisibility(VISIBLE);
        arrowImage.setVisibility(VISIBLE);
        headerProgress.setVisibility(GONE);

        if (layoutParams.topMargin > 0) {
            hintText.setText(pullUpText);
            arrowImage.setImageResource(R.drawable.refresh_arrow_up);
        } else {
            hintText.setText(pullDownText);
            arrowImage.setImageResource(R.drawable.refresh_arrow_down);
        }
    }

    private void initView() {
        // Must run before the header is added, since its height and its starting margin both come
        // from this converted value.
        refreshTargetTop = dipToPx(context, refreshTargetTop);

        scroller = new Scroller(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the LayoutParams built below are the ones the header uses.
        headerView = inflater.inflate(R.layout.refresh_top_item, null);

        arrowImage = (ImageView) headerView.findViewById(R.id.refresh_img_indicator);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.progress);
        hintText = (TextView) headerView.findViewById(R.id.refresh_hint);
        timeText = (TextView)headerView.findViewById(R.id.tv_refresh_time);

        // The height equals the size of the hidden margin, so a margin of refreshTargetTop puts
        // the header just above the visible area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, -refreshTargetTop);

        params.topMargin = refreshTargetTop;
        params.gravity = Gravity.CENTER;
        addView(headerView, params);

        pullDownText = getContext().getResources().getString(R.string.pull_headerview_txt_down);
        pullUpText = getContext().getResources().getString(R.string.pull_headerview_txt_up);

        refreshSuccText = getResources().getString(R.string.pull_headerview_refresh_succ);
        refreshErrorText = getResources().getString(R.string.pull_headerview_refresh_error);
        // Shows the stored last refresh time, using 0 when none has been saved.
        lastRefreshTime = TimeUtils.formatLastUpdated(PreferenceUtil.getLong2("refresh_time", 0L));
        setRefreshTime(lastRefreshTime);

        initHandler();
    }

    private void initHandler() {
        // Bound to the main looper, so the delayed finish message updates views on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // 256: scroll the header back after a delayed finish
                if (msg.what == 256) {

                    int i = ((LayoutParams)headerView.getLayoutParams()).topMargin;
                    if (LogUtils.isWarnEnabled()) {
                        LogUtils.logInfo("NLPullRefreshView", "[finishRefresh] i:" + i + " isFinish:" + scroller.isFinished());
                    }
                    headerProgress.setVisibility(GONE);
                    // startScroll takes a delta, so the animation runs from the current margin
                    // toward margin plus refreshTargetTop; because status is NORMAL when it ends,
                    // computeScroll then snaps the margin to refreshTargetTop.
                    scroller.startScroll(0, i, 0, refreshTargetTop);
                    invalidate();
                    status = Status.NORMAL;
                }
            }
        };
    }

    /**
     * Runs on ACTION_UP: a positive margin, meaning the header was pulled fully into view, starts
     * a refresh; anything else retracts the header without telling the listener.
     */
    private void handleRelease() {
        int m = ((LayoutParams)headerView.getLayoutParams()).topMargin;
        if (m > 0) {
            status = Status.REFRESHING;
            if (LogUtils.isWarnEnabled()) {
                Log.i("NLPullRefreshView", "fling ----->REFRESHING");
            }
            startRefresh();
        } else {
            if (LogUtils.isWarnEnabled()) {
                Log.i("NLPullRefreshView", "fling ----->NORMAL");
            }
            returnToInitState();
            status = Status.NORMAL;
        }
    }

    /**
     * Animates from the current margin by refreshTargetTop; computeScroll keeps the result from
     * going above the hidden position.
     */
    private void returnToInitState() {
        int m = ((LayoutParams) headerView.getLayoutParams()).topMargin;
        if (LogUtils.isWarnEnabled()) {
            Log.i("NLPullRefreshView", "returnInitState top = " + m);
        }
        scroller.startScroll(0, m, 0, refreshTargetTop);
        invalidate();
    }

    /**
     * Animates the margin from m by -m, ending at 0 so the header stays fully visible;
     * computeScroll does not hide it because status is REFRESHING. The listener receives this view
     * so it can later call finishRefresh2.
     */
    private void startRefresh() {
        Log.i("NLPullRefreshView", " ---> refresh()");
        int m = ((LayoutParams) headerView.getLayoutParams()).topMargin;

        arrowImage.setVisibility(View.GONE);
        headerProgress.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);

        hintText.setText("正在刷新中");

        scroller.startScroll(0, m, 0, 0 - m);
        invalidate();

        if (listener != null) {
            listener.bindRefreshView(this);
        }
    }

    /**
     * Looks at child 1, the content under the header. A ListView counts as at its top when
     * position 0 is first visible and its first child is within 3 px of the list's top padding; a
     * ScrollView when scrollY is 0. An empty ListView, a missing child or any other view type
     * gives false, so no pull starts.
     */
    private boolean isChildAtTop() {
        boolean canScroll = false;

        if (getChildCount() > 1) {
            View v = getChildAt(1);
            if (v instanceof ListView) {
                if (((ListView)v).getChildAt(0) != null) {
                    canScroll
                            = Math.abs(((ListView)v).getChildAt(0).getTop() - ((ListView)v).getListPaddingTop()) < 3
                            && ((ListView)v).getFirstVisiblePosition() == 0;
                }
            } else if (v instanceof ScrollView) {
                canScroll = v.getScrollY() == 0;
            }
        }

        return canScroll;
    }

    private void setRefreshText(final String msg) {
        if (LogUtils.isWarnEnabled()) {
            Log.i("NLPullRefreshView", "------>setRefreshText");
        }
    }

    /**
     * Drops every pending message on the handler, including a queued delayed finish.
     */
    public void cancelHandler() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Ends a refresh: shows the success or error text, with a toast on failure when asked, then
     * retracts the header either here when noDelayFinish is set or 20 ms later in the handler. It
     * also shows the current time and stores it under refresh_time, which initView reads back.
     */
    public void finishRefresh2(boolean isSucc, boolean toast) {
        Log.i("NLPullRefreshView", "------->finishRefresh()");

        int i = ((LayoutParams)headerView.getLayoutParams()).topMargin;
        if (LogUtils.isWarnEnabled()) {
            LogUtils.logInfo("NLPullRefreshView", "[finishRefresh] i:" + i);
        }

        arrowImage.setVisibility(View.GONE);
        headerProgress.setVisibility(View.GONE);

        if (isSucc) {
            hintText.setText(refreshSuccText);
        } else {
            hintText.setText(refreshErrorText);
            if (toast) {
                ToastUtils.showToast("刷新失败");
            }
        }

        if (noDelayFinish) {
            int j = ((LayoutParams)headerView.getLayoutParams()).topMargin;

            if (LogUtils.isWarnEnabled()) {
                LogUtils.logInfo("NLPullRefreshView", "[finishRefresh] i:" + j);
            }
            headerProgress.setVisibility(GONE);
            scroller.startScroll(0, j, 0, refreshTargetTop);
            status = Status.NORMAL;
        } else {
            handler.sendEmptyMessageDelayed(256, 20L);
        }

        String timeText = TimeUtils.formatLastUpdated(System.currentTimeMillis());
        setRefreshTime(timeText);
        PreferenceUtil.putValue(getContext(), "refresh_time", Long.valueOf(System.currentTimeMillis()));
    }

    /** Whether a pull's refresh is running: it started and no finish has ended it yet. */
    boolean isRefreshing() {
        return status == Status.REFRESHING;
    }

    /**
     * Retracts the header only when a refresh is running; other states are left alone.
     */
    public void resetRefreshing() {
        if (status == Status.REFRESHING) {
            returnToInitState();
            status = Status.NORMAL;
        }
    }

    /**
     * Writes the Scroller's current value into the header's top margin. While the animation runs
     * the margin never goes below refreshTargetTop; once it has finished and no refresh is running
     * the margin is set to refreshTargetTop, so the header ends hidden.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int topMargin =  scroller.getCurrY();

            LinearLayout.LayoutParams lp = (LayoutParams) headerView.getLayoutParams();

            boolean flag = scroller.isFinished() && (status != Status.REFRESHING);
            if (flag) {
                topMargin = refreshTargetTop;
            } else {
                topMargin = Math.max(topMargin, refreshTargetTop);
            }

            lp.topMargin = topMargin;
            headerView.setLayoutParams(lp);

            if (LogUtils.isWarnEnabled()) {
                LogUtils.logInfo("NLPullRefreshView", "[computeScroll] topMargin: refreshTargetTop:" + refreshTargetTop + " flag:" + flag);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps a queued delayed finish from running after the view has left the window.
        cancelHandler();
    }

    enum Status {
        NORMAL, DRAGGING, REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {

        if (!enablePullDown) {
            return super.onInterceptTouchEvent(ev);
        }

        boolean intercept = false;

        int y = 0,dy = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Raw Y feeds the per-event deltas, while view-local X and Y feed the travel
                // totals that tell horizontal from vertical gestures.
                lastY = (int) ev.getRawY();

                sumDx = 0;
                sumDy = 0;

                downX = ev.getX();
                downY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:

                y = (int) ev.getRawY();

                dy = y - lastY;
                lastY = y;

                float x = ev.getX();
                float touchY = ev.getY();

                // Sums absolute movement on each axis since ACTION_DOWN; when horizontal travel is
                // larger the gesture is left to the child, so a sideways swipe is never taken.
                sumDx += Math.abs(x - downX);
                sumDy += Math.abs(touchY - downY);

                downX = x;
                downY = touchY;

                if (sumDx > sumDy) {
                    intercept = false;
                } else {
                    // Takes the gesture only for a downward step of more than 5 px while the
                    // content is at its top; from then on the events go to onTouchEvent.
                    if (dy > 5 && isChildAtTop()) {
                        intercept = true;
                        Log.i("NLPullRefreshView", "canScroll");
                    } else {
                        intercept = false;
                    }
                }

                break;
            default:
                break;


        }

        return intercept;

    }

    private float sumDx, sumDy;

    private float downX, downY;

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!enablePullDown) {
            return super.onTouchEvent(event);
        }
        // Touches are refused during a refresh, so no new drag can start until status goes back to
        // NORMAL.
        if (status == Status.REFRESHING) {
            return false;
        }
        int action = event.getAction();
        int y = (int) event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (LogUtils.isWarnEnabled()) {
                    Log.i("NLPullRefreshView", "MotionEvent.ACTION_DOWN");
                }
                // Records the starting point; a drag taken over by interception instead continues
                // from the lastY set in onInterceptTouchEvent.
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (LogUtils.isWarnEnabled()) {
                    Log.i("NLPullRefreshView", "MotionEvent.ACTION_MOVE");
                }

                int dy = y - lastY;

                dragHeader(dy);
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (LogUtils.isWarnEnabled()) {
                    Log.i("NLPullRefreshView", "MotionEvent.ACTION_UP");
                }
                handleRelease();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture retracts the header without starting a refresh.
                returnToInitState();
                status = Status.NORMAL;
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public void setEnablePullDown(final boolean on) {
        enablePullDown = on;
    }

    public void setNoDelayFinish(boolean isTrue) {
        noDelayFinish = isTrue;
    }

    public void setRefreshListener(ListActionListener li) {
        listener = li;
    }


    public void setRefreshTime(final String tl) {
        timeText.setText(tl);
    }

}
