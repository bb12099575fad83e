/*
 * Describes one account flow entry of an order. POrderInfoEntity lists these in order_flows.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 账目信息
 */
public class POrderAccountEntity implements Serializable {

    public String price;
    public String ctime;
    public String money;
    public String method;
    public String method_desc;

}
