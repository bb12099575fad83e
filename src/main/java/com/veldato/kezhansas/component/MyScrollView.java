/*
 * A ScrollView that gives up a touch gesture once its summed horizontal travel exceeds its
 * vertical travel, so children that scroll sideways keep the gesture. It also reports the size of
 * each vertical scroll step to an optional IntCallback.
 */
package com.veldato.kezhansas.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.veldato.kezhansas.listener.IntCallback;

public class MyScrollView extends ScrollView {

    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;
    private IntCallback scrollListener;

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The totals reset on each DOWN, so each gesture is judged only by its own
                // movement.
                totalDy = 0;
                totalDx = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // Absolute step sizes are summed. For example, moves of (5,2) then (3,4) give
                // totalDx 8 and totalDy 6, so interception is refused.
                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // mostly horizontal movement is left to child views
                if(totalDx > totalDy){
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // DOWN, UP, vertical-leaning MOVE events and other actions fall through to the normal
        // ScrollView interception logic.
        return super.onInterceptTouchEvent(event);
    }

    // 滑动距离变化
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null){
            // Only the size of the vertical change is sent, without its direction. For example, a
            // scroll from 120 to 90 reports 30.
            scrollListener.onIntValue(Math.abs(oldt - t));
        }
    }

    /**
     * Passing null stops the reports.
     */
    public void setIScrollListener(IntCallback scrollListener){
        this.scrollListener = scrollListener;
    }

}
