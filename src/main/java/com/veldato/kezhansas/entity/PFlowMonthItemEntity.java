package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * time here is a date only (yyyy-MM-dd), while PFinItemEntity.time also carries the time of day.
 * amount is a primitive double, so a missing value reads as 0.
 */
public class PFlowMonthItemEntity implements Serializable{

    // 流水id
    public long id;

    // 机构id
    public String sid;

    // 商家分部id
    public String sbid;

    // 订单id
    public String oid;

    // 订单类型
    public int otype;

    // 具体流水类型
    public int type;

    // 流水类型名称
    public String type_name;

    // 支付方式 pay_type:[1 现金 2银行刷卡 3支付宝 4 微信 5 网银]
    public int pay_type;

    // 交易金额
    public double amount;

    // 交易时间 yyyy-MM-dd
    public String time;

    // 交易备注
    public String desc;

    //操作人
    public String op_uid;

    // 最后一次修改时间
    public String updatetime;

    // 添加时间
    public String addtime;
    // 1-正常 -1已删除
    public int status;


    //----------------------------vView---------------------------------//
    // 判断是否第一条
    public boolean vIsFirst;

    // 判断是否最后一条
    public boolean vIsBottom;

    // 标记是否连续的（一天多条的除去第一条即为连续）
    public boolean vIsContinue;

    // 一天进账
    public double vIn;

    // 一天出账
    public double vOut;

    // 每日星期几
    public int vWeekth;

    // 日期(记录数日排)
    public int vDate;

    // 日期Format
    public String vTime;

    // 标记当前是否有上条连续线（如果上条记录非属于连续记录）
    public boolean vIsPreContinueLine;

    // 周日历计数，记录当前数量
    public int vWeekData;
}
