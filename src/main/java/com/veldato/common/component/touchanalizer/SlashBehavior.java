/*
 * Recognizes a fling by storing each touch position in a flat x,y list and classifying the segment
 * between consecutive positions into a keypad direction. Once there are at least three segments
 * and more than two thirds of them share one direction, it fires SLASH with the displacement from
 * the first point. The extra is tagged 0x20 while the finger moves, or 0x40 when it lifts or the
 * gesture is cancelled or leaves the window. ACTION_DOWN must come first, since it creates the
 * lists that the other cases append to.
 */
package com.veldato.common.component.touchanalizer;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * 甩动行为分析
 */
public class SlashBehavior extends BaseBehavior {
    private ArrayList<Float> points;
    private ArrayList<Integer> directions;

    public SlashBehavior(TouchAnalizer analizer) {
        super(analizer);
        behaviorType = TouchAnalizer.BehaviorType.SLASH;
    }

    /**
     * 方向值按数字小键盘布局（屏幕坐标，y向下）：
     * 8 上，2 下，4 左，6 右，7 左上，9 右上，1 左下，3 右下，5 不规则
     */
    public static int directionOf(float startX, float startY, float endX, float endY) {
        // tan(67.5°) ≈ 2.414; tan(22.5°) ≈ 0.414
        float dx=endX - startX;
        float dy = endY-startY;
        // k is |dx/dy|, so a dy of 0 gives infinity and is classed as horizontal. Above tan 67.5°
        // the segment is horizontal, below tan 22.5° it is vertical, and anything between is
        // diagonal.
        float k = Math.abs(dx/dy);
        int direction = 6;
        if(k>2.414){
            if(!(dx>0))
                direction = 4;
        }else if(k<0.414){
            if(dy>0)
                direction = 2;
            else
                direction = 8;
        }else{
            // Start from 6 for an upward segment (dy not positive) or 0 for a downward one, then
            // add 3 for rightward or 1 for leftward. For example, dx=5 and dy=-5 give k=1 and
            // 6+3=9, up-right.
            int horizontal = dx>0 ? 3 : 1;
            if(dy>0) direction = 0;
            direction += horizontal;
        }
        return direction;
    }

    /**
     * Returns the first direction held by more than size*2/3 segments, using integer division. For
     * example, 4 segments need 3 matches (8/3=2), and 3 segments need all 3 to agree. Fewer than 3
     * segments, or no majority, give 5.
     */
    public static int dominantDirection(ArrayList<Integer> directions) {
        if(directions==null || directions.size()<3) return 5;
        int size = directions.size();
        int[] counts = new int[9];
        for(int d : directions)
            counts[d-1]++;
        for(int i=0; i<9; ++i)
            if(counts[i]>size*2/3) return i+1;
        return 5;
    }

    @Override
    public int handleEvent(MotionEvent event) {
        final int STATE_OK = 0;
        final int STATE_HANDLE = 3;
        final int STATE_ALLOWHANDLE = 4;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(points==null) points = new ArrayList<Float>();
                points.clear();
                if(directions==null) directions = new ArrayList<Integer>();
                directions.clear();
                points.add(event.getX());
                points.add(event.getY());
                // The return value of this start notification is not used, and the event stays at
                // status 0.
                analizer.fireBehavior(TouchAnalizer.BehaviorType.SLASH, event.getX(), event.getY(), 21);
                break;
            case MotionEvent.ACTION_MOVE:
                points.add(event.getX());
                points.add(event.getY());
                int pointCount = points.size();
                // The new segment runs from the previous point (entries size-4 and size-3) to the
                // point just added.
                directions.add(directionOf(
                        points.get(pointCount-4),
                        points.get(pointCount-3),
                        points.get(pointCount-2),
                        points.get(pointCount-1)));
                // 判断方向是否已经满足条件
                int dominantDirection = dominantDirection(directions);
                if(dominantDirection!=5) { // 此时已经肯定匹配了甩动，直接通知事件
                    if(!analizer.fireBehavior(TouchAnalizer.BehaviorType.SLASH, points.get(pointCount-2)-points.get(0), points.get(pointCount-1)-points.get(1), 0x20 | dominantDirection))
                        return STATE_ALLOWHANDLE;
                    return STATE_HANDLE;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN | 0x100: // 第二根手指按下
                analizer.cancelBehavior(TouchAnalizer.BehaviorType.SLASH);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                points.add(event.getX());
                points.add(event.getY());
                pointCount = points.size();
                directions.add(directionOf(
                        points.get(pointCount-4),
                        points.get(pointCount-3),
                        points.get(pointCount-2),
                        points.get(pointCount-1)));
                // 判断方向是否已经满足条件
                dominantDirection = dominantDirection(directions);
                if(dominantDirection!=5) { // 触发动作
                    if(!analizer.fireBehavior(TouchAnalizer.BehaviorType.SLASH, points.get(pointCount-2)-points.get(0), points.get(pointCount-1)-points.get(1), 0x40 | dominantDirection))
                        return STATE_ALLOWHANDLE;
                    return STATE_HANDLE;
                }
                break;
            default:
                break;
        }
        return STATE_OK;
    }
}
