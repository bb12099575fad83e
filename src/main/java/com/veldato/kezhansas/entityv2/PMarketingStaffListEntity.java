/*
 * Wraps one page of staff members with its paging info.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PMarketingStaffListEntity implements Serializable {

    public List<PMarketingStaffEntity> list;
    public PPageEntity page;
}
