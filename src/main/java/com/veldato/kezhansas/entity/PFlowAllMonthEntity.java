/*
 * One month's income, expense and sum figures, held in the month list of a year entry.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PFlowAllMonthEntity implements Serializable{

    public int month;
    public double in;
    public double out;
    public double sum;

}
