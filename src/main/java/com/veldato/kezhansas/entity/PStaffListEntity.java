/*
 * Holds one page of staff records with its paging info and two counters.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PStaffListEntity implements Serializable {
    public PPageEntity page = null;
    public ArrayList<PStaffEntity> list;
    public int old_count = 0;
    public int new_count = 0;
}
