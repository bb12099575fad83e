package com.veldato.kezhansas.entity;

import java.io.Serializable;

public class PFinSumaryEntity implements Serializable{

    /*
     sid	商家ID
     sbid	商家分部ID
     in	累计进账
     out	累计出账
     updatetime	最后一次更新时间(若该值改变，客户端刷新)
     account	账户余额
     week	本周流水信息
     year	本年流水信息
     month	本月流水信息
     last	最后一次交易记录（仅仅显示最后一笔交易(报名、购课、续课、预约、物品(缴费、赠送)、其他缴费)）
     来自流水列表记录(有可能存在修改、删除的情况，最新一次(按照流水添加时间，类似Limit 10)修改、添加信息)
     status	1：是 出账项记录\*/
    public String sid;
    public String sbid;
    /**
     * A double, while in and out are Strings; FinanceHeader turns all three into text before
     * formatting.
     */
    public double account;
    public String updatetime;
    public PFinDateItemEntity year;
    public PFinDateItemEntity week;
    public PFinDateItemEntity month;
    /**
     * May be null; FinanceHeader then hides the last-record row and its divider line.
     */
    public PFinRecItemEntity last;
    public String in;
    public String out;
    public int status;
}
