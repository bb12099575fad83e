package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 类说明：流水单个项目
 */
public class PFinItemEntity implements Serializable{

    public String oid; // 订单编号
    public String sid; // 商家ID
    public String sbid; // 商家分部ID
    public long id; // 主键
    public int flag; // 收入-收支标志 0:支出 1:收入
    public int type; // 流水类型 type:[1报名缴费 2购课 3续课 4预约 5其他缴费 6物品缴费 7物品赠送]
    public String type_name; // 流水类型名称
    public double amount; // 交易金额
    public String sum; // 总金额(只有日流水才有)
    public int pay_type; // 支付方式 pay_type:[1 现金 2银行刷卡 3支付宝 4 微信 5 网银]
    public String desc; // 备注描述
    public String addtime; // 创建时间 yyyy-MM-dd HH:mm:ss
    public String start_time; // 报名时间开始
    public String end_time; // 报名时间结束
    public String updatetime; // 最后修改时间
    public String time; // 创建时间 yyyy-MM-dd HH:mm:ss
    public String in; // 月,周,年进账
    public String out; // 月,周,年出账
    public String op_uid; // 操作者UID
    public int status;// 仅仅用于标示, 1:是
    public int month;
    public int year;
    public int week;

    // view显示用
    public int vWeekData;//周日期计数，用于周流水
    public String vTime;//日期Format 记录式
    public String vTitle;//日期Format 标题式

    public boolean isFirst;//是否为月，周，年流水第一条
    public boolean isVFirst;//是否为月，周，年流水第一条
    public boolean vIsFirst;
    public int vDate;//日期标记,为比较是否属于同一个月

    public double vIn;//年流水收入
    public double vOut;//年流水支出

    public boolean vIsContinue;//特殊处理,是否为连续记录
    public int otype;// 订单类型
    /**
     * Copies only the fields both classes share. flag, sum, in, out and the v fields are dropped.
     * amount is boxed here, so the copy's amount is never null.
     */
    public PFinRecItemEntity buildPFinRecItemEntity() {
        PFinRecItemEntity pFinRecItemEntity = new PFinRecItemEntity();
        pFinRecItemEntity.id = this.id;
        pFinRecItemEntity.sid = this.sid;
        pFinRecItemEntity.sbid = this.sbid;
        pFinRecItemEntity.oid = this.oid;
        pFinRecItemEntity.otype = this.otype;
        pFinRecItemEntity.type = this.type;
        pFinRecItemEntity.type_name = this.type_name;
        pFinRecItemEntity.pay_type = this.pay_type;
        pFinRecItemEntity.amount = this.amount;
        pFinRecItemEntity.time = this.time;
        pFinRecItemEntity.desc = this.desc;
        pFinRecItemEntity.op_uid = this.op_uid;
        pFinRecItemEntity.updatetime = this.updatetime;
        pFinRecItemEntity.addtime = this.addtime;
        pFinRecItemEntity.status = this.status;
        return pFinRecItemEntity;
    }

    /**
     * Not zero-padded: year 2016 and month 3 give "2016-3", so such strings do not sort by date as
     * text.
     */
    public String buildYearTime() {
        return year + "-" + month;
    }
}
