package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 录入一笔流水时表单的内容(AddFinInItemView 填写)
 */
public class AddFinEntity implements Serializable {

    public double amount;       // 金额
    public int style;           // 收款/支出方式 2:现金 3:转账 4:刷卡
    public String typeName;     // 收入/支出类型名称
    public int typeId;          // 收入/支出类型
    public VDateEntity date;    // 收款/支出时间
    public int periodType;      // 2:已选择老师
    public String teacherId;
    public String studentId;
    public String remark;
}
