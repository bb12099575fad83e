/*
 * Holds an order's invoice type, title and content. type is a string code.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 发票信息
 */
public class POrderInvoiceEntity implements Serializable {

    public String type; //  1：普通发票，2：增票
    public String title; // 抬头
    public String content; // 详情


}
