/*
 * Display row for the all-flow list: one month's in, out and sum, with an isNewYear flag and the
 * year in vYear.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class VFlowAllEntity implements Serializable{

    public boolean isNewYear;

    public int month;
    public double in;
    public double out;
    public double sum;
    public int vYear;


}
