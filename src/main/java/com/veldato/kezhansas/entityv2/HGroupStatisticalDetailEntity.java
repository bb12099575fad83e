/*
 * Serializable paged detail result holding a price total and user name alongside the
 * HGroupStatisticalDetailInfo rows.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class HGroupStatisticalDetailEntity implements Serializable{

    public String price_count;
    public String user_name;
    public PPageEntity page;
    public List<HGroupStatisticalDetailInfo> list;
}
