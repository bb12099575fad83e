/*
 * Paged course list: up and down counts, paging info and the course rows.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PCourseListEntity implements Serializable {
    public int up_count;
    public int down_count;
    public PPageEntity page;
    public ArrayList<PCourseEntity> result;

}
