/*
 * Wraps one page of marketing events together with its paging info.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PMarketingEventListEntity implements Serializable {

    public List<PMarketingItemEntity> list;
    public PPageEntity page;
}
