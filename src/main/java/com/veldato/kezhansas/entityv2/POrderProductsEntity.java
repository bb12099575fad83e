package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单item项
 */
public class POrderProductsEntity implements Serializable {

    /**
     * Order line in lists; source, course_hours and pay_status are ints, unlike the Strings in
     * POrderProducts.
     */
    public String orderid; // 订单id
    public int source; // 0:门店，1：网注册默认，2:app/h5_01 明显暑期班定制::暑期班入口 04app端 05h5端, 3:网站（待审核），4:网站
    public String sid;
    public String cid;
    public int course_hours; // 课时

    public String give_hours;
    public int pay_status; // 0:全款 1:分期
    public String order_desc; // 取消理由
    public String skuid; //  规格id
    public String tuition;
    public String price; // 实际金额
    public String logo;
    public String quantity; // 白班购买规格套数
    public String status;
    public String discount_price; // 多级折扣
    public ArrayList<POrderOptionEntity> op;
    public String name; // 订单名
    public String unit_price; // 单价
}
