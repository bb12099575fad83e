/*
 * Paged order list with new, complete and in-progress counts and POrderEntity rows.
 */
package com.veldato.kezhansas.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class POrderListEntity implements Serializable {

    public int new_count;
    public int complete_count;
    public int progress_count;
    public PPageEntity page;
    public ArrayList<POrderEntity> result;

}
