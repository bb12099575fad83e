package com.veldato.common.component.touchanalizer;

/**
 * 触屏行为监听器
 */
public interface TouchCallback {
    /**
     * 捕获到触摸行为时的回调函数，实现者在实现此函数时应当使用行为type来判断行为类型
     * @param behaviorType 行为类型
     * @param x
     * @param y
     * @param more 包含某些更详细的动作信息，例如滑动方向
     * @return 是否处理了此行为
     */
    public boolean onBehavior(TouchAnalizer.BehaviorType behaviorType, float x, float y, int more);
}
