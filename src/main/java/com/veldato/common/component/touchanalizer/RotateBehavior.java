/*
 * Recognizes a two-finger rotation from the first pointer and the pointer with index 1, and
 * reports it through fireBehavior with a phase in the last argument. Phase 0 is sent when the
 * second finger lands, with the midpoint as x and y. Phase 1 is sent on two-finger moves, with the
 * angle stored at the last pointer-down as x and the current angle as y. Phase 2 is sent when a
 * finger lifts, with x and y as 0. When fireBehavior returns false the event is returned as 4, so
 * BaseBehavior releases it; otherwise the result stays 3 (consumed).
 */
package com.veldato.common.component.touchanalizer;

import android.view.MotionEvent;

/**
 * 旋转行为分析
 */
public class RotateBehavior extends BaseBehavior {
    private float lastAngle = 0;
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float centerX;
    private float centerY;

    public RotateBehavior(TouchAnalizer analizer) {
        super(analizer);
        behaviorType = TouchAnalizer.BehaviorType.ROTATE;
    }

    /**
     * Returns the direction in radians from the first point to the second. The atan of dy/|dx|
     * lies in [-π/2, π/2] and is mirrored to π minus that value when the second point lies to the
     * left. For example, first (0,0) and second (-1,1) give atan(1) = π/4, mirrored to 3π/4.
     */
    private float calculateAngle() {
        float dx = secondX - firstX;
        if(dx==0) dx = 1e-7f;
        float angle = (float) Math.atan((secondY-firstY)/Math.abs(secondX-firstX));
        if(dx < 0)
            angle = (float) (Math.PI - angle);
        return angle;
    }

    @Override
    public int handleEvent(MotionEvent event) {
        final int STATE_OK = 0;
        final int STATE_HANDLE = 3;
        final int STATE_ALLOWHANDLE = 4;

        int ret = STATE_HANDLE;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 第一个点落点，记录位置
                firstX = event.getX();
                firstY = event.getY();
                ret = STATE_OK;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            // 0x100 places pointer index 1 in the action's pointer-index bits, so this case is the
            // second finger lifting.
            case MotionEvent.ACTION_POINTER_UP | 0x100:
                if(!analizer.fireBehavior(TouchAnalizer.BehaviorType.ROTATE, 0, 0, 2))
                    ret = STATE_ALLOWHANDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                firstX = event.getX();
                firstY = event.getY();
                if(event.getPointerCount()==2) {
                    secondX = event.getX(1);
                    secondY = event.getY(1);
                    float angle = calculateAngle();
                    if(!analizer.fireBehavior(TouchAnalizer.BehaviorType.ROTATE, lastAngle, angle, 1))
                        ret = STATE_ALLOWHANDLE;
                    break;
                }
                // 非两指移动时按默认处理
            default:
                ret = STATE_OK;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                firstX = event.getX();
                firstY = event.getY();
                lastAngle = calculateAngle();
                ret = STATE_OK;
                break;
            case MotionEvent.ACTION_POINTER_DOWN | 0x100:
                // 第二个点落点
                secondX = event.getX(1);
                secondY = event.getY(1);
                centerX = (secondX+firstX)/2;
                centerY = (firstY+secondY)/2;
                // 此时计算点间角度不准确，需等待下次接收到move时计算
                lastAngle = calculateAngle();
                // 尝试匹配旋转
                if(!analizer.fireBehavior(TouchAnalizer.BehaviorType.ROTATE, centerX, centerY, 0))
                    ret = STATE_ALLOWHANDLE;
                break;
        }
        return ret;
    }
}
