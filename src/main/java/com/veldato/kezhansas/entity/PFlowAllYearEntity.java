/*
 * One year's income, expense and sum totals with its month breakdown; FlowAllHeaderView reads year
 * from entries of this type.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PFlowAllYearEntity implements Serializable {

    public int year;
    public double in;
    public double out;
    public double sum;

    public ArrayList<PFlowAllMonthEntity> list;

}
