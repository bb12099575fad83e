/*
 * Paged schedule result for a time span; each inner list is one group of session rows.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PArrangeCourseListEntity implements Serializable {

    public String start_time;
    public String end_time;
    public PPageEntity page;
    public ArrayList<ArrayList<PArrangeCourseEntity>> list;

}
