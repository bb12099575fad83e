package com.veldato.kezhansas.entity;

import java.io.Serializable;

/**
 * 类说明：缴费周期 显示 和 过程
 * "2016-01-02 (周六)" "2016-01-03(周日)"
 */
public class VPayPeriodEntity implements Serializable{

    /*
     * ""
     * "近期无合约"
     * "2016-01-02(周六)-"
     * "-2016-01-02(周六)"
     * "2016-01-02(周六)-2016-01-03(周日)"*/

    // 存储开始日期
    public VDateEntity mStart;

    // 存储结束日期
    public VDateEntity mEnd;

    // 存储缴费状态
    public int typeAlarm;
    /*
    * 0(无合约) 此模式 显示不显示开始缴费时间
    * 1(已设置日期) 显示合约期限
    * 2(缴费结束) 此模式，结束缴费时间置灰
    * 3(即将到期提示)
    * */

    public String getTime() {
        // Returns "" when neither date is set.
        String startDate = "";

        // mStart comes first: when mEnd is also set, it follows after "-". With only mEnd set, the result starts
        // with "-", e.g. "-2016-01-02(周六)".
        if (mStart != null)
            startDate = mStart.getTime() + (mEnd != null ? "-" + mEnd.getTime() : "");
        else if (mEnd != null)
            startDate = "-" + mEnd.getTime();

        return startDate;
    }
}
