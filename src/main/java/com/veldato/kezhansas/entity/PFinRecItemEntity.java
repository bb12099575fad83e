package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 类说明：流水单个项目
 */
public class PFinRecItemEntity implements Serializable{

    public long id; // 主键
    public String sid; // 商家ID
    public String sbid; // 商家分部ID
    public String oid; // 订单ID
    public int otype;//订单标记
    public int type;// 流水类型 type:[1报名缴费 2购课 3续课 4预约 5其他缴费 6物品缴费 7物品赠送]
    public String type_name; // 流水类型名称
    public int pay_type; // 支付方式 类型
    /**
     * Boxed Double, so it can be null; FinanceHeader treats a null amount as no last record.
     */
    public Double amount; // 交易金额
    public String time;			// 交易时间
    public String desc; // 交易备注
    public String op_uid; // 操作人
    public String updatetime;//最后一次更新时间
    public String addtime; // 添加时间
    public int status; // 1：正常  -1：已删除
}
