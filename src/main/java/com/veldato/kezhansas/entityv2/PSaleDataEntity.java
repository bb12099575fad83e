/*
 * Serializable sales report page that bundles the overall totals, the order rows and the paging
 * data.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.List;

public class PSaleDataEntity implements Serializable
{
    public PSaleDataTotalEntity total;         // 总计
    public List<PSaleDataItemEntity> orders;   // 订单记录
    public PPageEntity page;                   // 分页数据

}
