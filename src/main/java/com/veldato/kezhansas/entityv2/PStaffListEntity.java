/*
 * Serializable page of staff entries with paging data and two integer counts, newNums and
 * havedNums.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

public class PStaffListEntity implements Serializable {
    public ArrayList<PStaffEntity> list;    // 员工
    public PPageEntity page;                // 分页数据
    public int newNums;
    public int havedNums;
}
