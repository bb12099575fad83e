/*
 * Base for touch gesture recognizers. A subclass's handleEvent turns each MotionEvent into an
 * integer status code, and onTouch maps that code either to whether the gesture consumed the event
 * or to a hand-back to the owning TouchAnalizer for rematching. An ignoring flag, set by suspend
 * or by an ignore result, makes onTouch drop every event until the next ACTION_DOWN. Subclasses
 * set behaviorType in their constructor, because the rematch step passes it to the analyzer.
 */
package com.veldato.common.component.touchanalizer;

import android.view.MotionEvent;

/**
 * 触屏行为基类
 */
public abstract class BaseBehavior {

    /**
     * The int returned here is used as an onTouch status code, because SingleClickBehavior returns
     * it straight from handleEvent.
     */
    public interface BehaviorListener {

        /**
         * 捕获到触摸行为时的回调函数
         * @param behaviorType 行为类型
         * @param x
         * @param y
         * @param extra 动作阶段信息
         * @return 一个表示行为处理结果的状态值
         */
        public int onBehavior(TouchAnalizer.BehaviorType behaviorType, float x, float y, int extra);
    }

    protected TouchAnalizer analizer;
    protected TouchAnalizer.BehaviorType behaviorType;
    protected BehaviorListener listener;

    private boolean ignoring = false;

    public BaseBehavior(TouchAnalizer analizer) {
        this.analizer = analizer;
    }

    /**
     * 处理一个Touch事件，判断是否为本行为并触发相应的行为回调
     */
    public abstract int handleEvent(MotionEvent event);

    /**
     * 在还未识别到动作是否属于本行为时，对接下来的动作事件进行屏蔽。
     * 直到收到新的按下事件为止
     */
    public void suspend() {
        ignoring = true;
    }

    public void setListener(BehaviorListener l) {
        listener = l;
    }

    /**
     * 分析本行为(handleEvent)返回的动作状态码，判断此次动作是否属于指定行为(behaviorType)
     * @param event
     * @return 此次动作是否是本行为
     */
    public boolean onTouch(MotionEvent event) {
        // Subclasses return these same numbers from handleEvent. For example, RotateBehavior's 3
        // and 4 land on IGNORE_MORE, which consumes the event, and REBEHAVIOR_MORE, which returns
        // false without setting ignoring.
        final int STATE_OK = 0;
        final int STATE_IGNORE = 1;
        final int STATE_REBEHAVIOR = 2;
        final int STATE_IGNORE_MORE = 3;
        final int STATE_REBEHAVIOR_MORE = 4;
        final int STATE_TOUCHED = 5; // 触发了本行为

        if(ignoring) {
            // 除非按下才允许继续分析，否则直接忽略
            if(event.getAction()==MotionEvent.ACTION_DOWN)
                ignoring=false;
            else return false;
        }

        int handleResult = 0;
        try {
            handleResult = handleEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            handleResult = STATE_IGNORE;
        }

        switch (handleResult) {
            case STATE_OK:
                break;
            case STATE_IGNORE: // 忽略本次动作
                ignoring = true;
                break;
            case STATE_REBEHAVIOR: // 重新匹配本次动作
                return analizer.rematchBehavior(behaviorType, event.getX(), event.getY());
            case STATE_IGNORE_MORE:
                return true;
            case STATE_REBEHAVIOR_MORE: // 重新放给其它分析器处理
                return false;
            case STATE_TOUCHED:
                return true;
            // Any other code, including unexpected values a listener passes back through
            // handleEvent, also suspends the gesture.
            default:
                ignoring = true;
                break;
        }
        return false;
    }
}
