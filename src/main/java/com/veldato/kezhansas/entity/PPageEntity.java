/*
 * Paging info; haveNext is an int rather than a boolean.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PPageEntity implements Serializable {

    public int total;
    public int page;
    public int pageSize;
    public int haveNext;
    public int count;

}
