/*
 * All-time flow data with string totals and a per-year list. FlowAllHeaderView reads the first and
 * last years from that list and formats sum, in and out.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PCapitalFlowAllEntity implements Serializable{

    /*返回*/
    public String start_time;
    public String end_time;

    public ArrayList<PFlowAllYearEntity> list;

    public String sum;
    public String in;
    public String out;


    // view
    public ArrayList<VFlowAllEntity> vList;



}
