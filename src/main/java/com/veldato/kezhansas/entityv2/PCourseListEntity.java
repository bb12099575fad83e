/*
 * Serializable paged course list holding local_count, kzw_count, a tab visibility flag and the
 * PCourseEntity results.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

public class PCourseListEntity implements Serializable {

    public int local_count;
    public int kzw_count;
    public boolean show_kzw_tab; // 是否能选择课知网tab
    public PPageEntity page;
    public ArrayList<PCourseEntity> result;
}
