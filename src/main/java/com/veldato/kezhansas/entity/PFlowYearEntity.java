/*
 * Year flow detail with string totals for in, out and sum. It holds records both in a Map keyed by
 * Integer and in a List, plus a vList and vYear for display.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类说明：流水年详情
 */
public class PFlowYearEntity implements Serializable{
    // 开始时间
    public String start_time;

    // 结束时间
    public String end_time;

    public String in;
    public String out;
    // sum
    public String sum;

    //总数据，map结构，按月子项区分
    public Map<Integer, PFinItemEntity> list;
    // 数组
    public List<PFinItemEntity> listy;

    //总数据，用于展示
    public ArrayList<PFinItemEntity> vList;

    public int vYear;
}
