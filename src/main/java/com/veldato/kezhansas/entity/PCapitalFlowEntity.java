/*
 * Serializable holder for one period's flow totals (in, out and sum as Strings), with the period's
 * start and end times.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PCapitalFlowEntity implements Serializable{

    public String start_time;                   // 统计开始时间
    public String end_time;             // 统计截止时间

    public String in;            // 进账
    public String out;        // 出账
    public String sum;

}
