/*
 * Detects a tap. ACTION_DOWN records the position and asks the listener, whose int return becomes
 * the status code. Moving beyond the touch slop, or any other action, ignores the gesture. An
 * ACTION_UP within the slop returns 2, so BaseBehavior asks the analyzer to rematch at the lift
 * position.
 */
package com.veldato.common.component.touchanalizer;

import android.view.MotionEvent;

/**
 * 单击行为
 */
public class SingleClickBehavior extends BaseBehavior {
    private float downX;
    private float downY;
    private static final int touchSlop=TouchAnalizer.touchSlopSquare;

    public SingleClickBehavior(TouchAnalizer analizer) {
        super(analizer);
        downX = downY = -1;
        this.behaviorType=TouchAnalizer.BehaviorType.SINGLE_CLICK;
    }

    /**
     * Compares the squared distance with the squared slop, which avoids a square root. For
     * example, a press at (100,100) and a release at (103,104) give 25, which counts as moved only
     * if touchSlopSquare is below 25.
     */
    private boolean hasMoved(MotionEvent event) {
        if(event==null || downX==-1 || downY==-1) return true;
        float dx = downX - event.getX();
        float dy = downY - event.getY();
        return dx * dx + dy * dy > touchSlop;
    }

    @Override
    public int handleEvent(MotionEvent event) {
        final int STATE_OK = 0;
        final int STATE_IGNORE = 1;
        final int STATE_REBEHAVIOR = 2;
        int ret = STATE_OK;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if(listener!=null)
                    ret = listener.onBehavior(behaviorType, downX, downY, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指抖动时允许在一定范围内移动，以按下时的位置为基准判断
                if(hasMoved(event)) ret = STATE_IGNORE;
                break;
            case MotionEvent.ACTION_UP:
                if(hasMoved(event)) ret = STATE_IGNORE;
                else ret = STATE_REBEHAVIOR;
                break;
            default:
                ret = STATE_IGNORE;
        }

        // Clearing the press makes any later move or up before a fresh down count as moved.
        if(ret == STATE_REBEHAVIOR || ret==STATE_IGNORE) {
            downY = downX = -1;
        }
        return ret;
    }
}
