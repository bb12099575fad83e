/*
 * Represents a message row or a date header row in a typed, swipeable list. vType picks the
 * layout, and only normal rows allow swiping.
 */
package com.veldato.kezhansas.entityv2;

import com.veldato.kezhansas.msglist.listener.TypedItem;
import com.veldato.kezhansas.msglist.swipe.SwipeEnableItem;

import java.io.Serializable;

/**
 * 消息条目
 */
public class PMsgItemEntity implements TypedItem, SwipeEnableItem, Serializable {

    public static final int TYPE_NORMAL = 1; // 正常分隔
    public static final int TYPE_TIME = 2; // 表示头部时间分隔

    public int year;
    public int month;
    public int vType;
    public int status; // 状态：0未读 100已读
    public int type; // 类别 0:系统，1：私信

    public String msg_id;
    public String sid;
    public String title;
    public String time; // 时间

    @Override
    public int getType() {
        return vType;
    }

    /**
     * Creates an item carrying only msg_id and leaves vType at 0. getIsEnable therefore returns
     * false until vType is set to TYPE_NORMAL.
     */
    public static PMsgItemEntity buildMsgItemEntity(String msg_id) {
        PMsgItemEntity item = new PMsgItemEntity();
        item.msg_id = msg_id;
        return item;
    }

    @Override
    public boolean getIsEnable() {
        return vType == TYPE_NORMAL;
    }
}
