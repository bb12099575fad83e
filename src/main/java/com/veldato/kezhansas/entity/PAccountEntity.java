package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * Every field is a String, including the amounts and the 0/1 status.
 */
public class PAccountEntity implements Serializable{

    /**
     in            (累计)进账收入
     out           (累计)出账支出
     updatetime    最后一次计算流水
     status        添加入账目 0:否  1:是
     account       账户余额
     *
     * */

    public String sbid;
    public String sid;
    public String in;
    public String out;
    public String account;
    public String status;
    public String updatetime;


    
}
