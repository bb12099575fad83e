/*
 * Serializable ranking row with int counts and a rank in top, plus UI-only flags for visibility,
 * click effects, ranking display and background colour.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class HGroupStatisticalInfo implements Serializable {
    public String uid;
    public String user_name;
    public int reg_count;
    public int trial_count;
    public int sale_count;
    public int pull_count;
    /**
     * sales is a String, while the other counts here are ints.
     */
    public String sales;
    public int top; // 1:第一名  2:第二名   3:第三名

    public boolean isShow; // 显示用户   此字段只是为了UI  伪造

    public boolean isBookingClick; // 注册的点击效果
    public boolean isBuyingClick; // 下单的点击效果

    public boolean isShowRanking; // 是否显示排名
    public boolean isShowBgColor;  // 是否显示当前条目背景色
}
