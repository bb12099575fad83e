/*
 * Cash-flow summary for one period: in, out and sum as doubles, a period type, a label and start
 * and end time strings.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

// 资金流水
public class PFinDateItemEntity implements Serializable {


    public static final int V_TYPE_YEAR = 1;  // 年
    public static final int V_TYPE_MONTH = 2;  // 月
    public static final int V_TYPE_WEEK = 3;  // 周

    public double in;
    public double out;
    public double sum;

    public int vType;
    public String vTime;

    public String start_time;
    public String end_time;

}
