/*
 * Holds one page of student list rows, its paging info and three counters; paging uses the
 * entityv2 PPageEntity, not the one in this package.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PStudentListEntity implements Serializable{
	public com.veldato.kezhansas.entityv2.PPageEntity page = null;
	public ArrayList<PStudentItemEntity> list;

    public int num_p = 0;
    public int num_r = 0;
    public int num_t = 0;
}
