/*
 * Serializable holder of four int paging counters: total, page, count and pagesize.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

public class PPageEntity implements Serializable {

    public int total;
    public int page;
    public int count;
    public int pagesize;

}
