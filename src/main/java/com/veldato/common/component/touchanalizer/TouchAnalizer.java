/*
 * Passes each touch event to the click, slash and rotate behaviors in that order until one returns
 * true. That behavior becomes the owner, the others are suspended, and later events of the same
 * gesture go only to the owner until the next down clears it. Behaviors report back through
 * fireBehavior, cancelBehavior and rematchBehavior, which forward to the TouchCallback or change
 * ownership.
 */
package com.veldato.common.component.touchanalizer;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 触屏行为分析器：把触摸事件依次交给单击、甩动、旋转三种行为分析，
 * 识别出的行为通过 TouchCallback 通知使用者。
 * 一次按下到抬起之间，某个行为认领了事件后，其余行为在本次手势内不再分析。
 */
public class TouchAnalizer {

    public enum BehaviorType {
        SINGLE_CLICK, SLASH, ROTATE
    }

    /**
     * 单击允许的抖动范围（像素）的平方
     */
    public static final int touchSlopSquare = 20 * 20;

    private final List<BaseBehavior> behaviors = new ArrayList<BaseBehavior>();
    private TouchCallback callback;
    /** 本次手势中认领了事件的行为，按下时清空 */
    private BaseBehavior owner;

    public TouchAnalizer(TouchCallback callback) {
        this.callback = callback;
        // The order sets priority: on an unowned event, the first behavior that returns true wins.
        behaviors.add(new SingleClickBehavior(this));
        behaviors.add(new SlashBehavior(this));
        behaviors.add(new RotateBehavior(this));
    }

    /**
     * @return 事件是否被某个行为认领
     */
    public boolean onTouchEvent(MotionEvent event) {
        // A down always clears ownership, so every gesture starts with no owner.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner = null;
        }
        if (owner != null) {
            // The owner's return value is passed through, and no other behavior sees the event.
            return owner.onTouch(event);
        }
        for (BaseBehavior behavior : behaviors) {
            if (behavior.onTouch(event)) {
                owner = behavior;
                for (BaseBehavior other : behaviors) {
                    if (other != behavior) {
                        other.suspend();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 行为分析器识别到动作时调用，转给 TouchCallback。
     * @return 使用者是否处理了此行为；没有回调时为 false
     */
    public boolean fireBehavior(BehaviorType type, float x, float y, int more) {
        return callback != null && callback.onBehavior(type, x, y, more);
    }

    /**
     * 取消本次手势中的某个行为：它在下次按下之前不再分析事件
     */
    public void cancelBehavior(BehaviorType type) {
        for (BaseBehavior behavior : behaviors) {
            if (behavior.behaviorType == type) {
                behavior.suspend();
                // Cancelling the owner frees the gesture, and later events go through the loop
                // again.
                if (owner == behavior) {
                    owner = null;
                }
            }
        }
    }

    /**
     * 行为分析完成一个完整动作（如单击的抬起）后重新匹配：
     * 本次手势没有被其它行为认领时才触发该行为。
     * @return 是否是该行为（已触发并被处理）
     */
    public boolean rematchBehavior(BehaviorType type, float x, float y) {
        // Example: if slash has already claimed the gesture, a click's rematch returns false
        // without calling the callback.
        if (owner != null && owner.behaviorType != type) {
            return false;
        }
        return fireBehavior(type, x, y, 0);
    }
}
