/*
 * Serializable paged ranking result with top-level int counts and a rank, plus a list of
 * HGroupStatisticalInfo rows.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class HGroupStatisticalEntity implements Serializable {

    public PPageEntity page;
    public int top;
    public String uid;
    public int reg_count;
    public int trial_count;
    public int sale_count;
    public int pull_count;
    public List<HGroupStatisticalInfo> list;
}
