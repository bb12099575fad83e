/*
 * Wraps one page of POrderEntity orders with its paging info.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表
 */
public class POrderListEntity implements Serializable {

    public ArrayList<POrderEntity> list;
    public PPageEntity page;
}
