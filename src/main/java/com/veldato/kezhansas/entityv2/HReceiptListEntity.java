package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 获取收费列表
 */

public class HReceiptListEntity implements Serializable {

    /**
     * course_name : testttt
     * sku_unit_nums : 0
     * month : 60
     * cid : 85
     * discount_price : 80.00
     * discount : 0.9
     * is_new_course : 0
     * sku_id : 100000078
     * sku_tuition : 90.00
     */

    public String course_name;
    public String sku_unit_nums;
    public String month;
    public String cid;
    public String discount_price;
    public String discount;
    /**
     * Only is_new_course is numeric; a price such as 90.00 stays a string and needs parsing before
     * math.
     */
    public int is_new_course; //1  0  c端的欢迎
    public String sku_id;
    public String sku_tuition;
}
