package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类说明：流水周
 */
public class PFlowWeekEntity  implements Serializable{

    // 开始时间
    public String start_time;

    // 结束时间
    public String end_time;

    // 每天流水数组
    public ArrayList<PFlowWeekItemEntity> list;

    // 进账
    public double in;

    // 出账
    public double out;

    // sum
    public double sum;
}
