/*
 * Holds the four pending counts shown on the admin home page. PHomeEntity refers to it through
 * waitCount.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;

/**
 * 管理员首页data数据
 */
public class PHomeCntEntity implements Serializable {

    public int orders; // 待处理订单数
    public int stu_sign; // 待审核报名数
    public int stu_int; // 低意向待跟进
    public int reservation_num; // 待回访预约数
}
