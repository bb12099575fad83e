package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类说明：流水月图表
 */
public class PFlowMonthEntity implements Serializable{

    // 进账
    public String in;

    // 出账
    public String out;

    // sum
    public String sum;

    // 开始日期
    public String start_time;

    // 结束日期
    public String end_time;

    // 每日流水项目数组
    public ArrayList<PFlowMonthItemEntity> list;

    // 数组
    public ArrayList<PFinItemEntity> listm;
}
