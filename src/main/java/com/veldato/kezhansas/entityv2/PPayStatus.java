/*
 * Defines the payment-status choices as label/code pairs, with -1 standing for all statuses, and
 * converts between labels and codes. buildList yields fresh entities for a selectable list.
 * getTypeByName and getNameByType translate in each direction using the PAY_STATUS_ constants.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PPayStatus implements Serializable{

    public String name;
    public int type;
    /**
     * Selection flag for a list item; buildList leaves it at the default false on every entry, so
     * callers set it themselves.
     */
    public boolean isSelect;


    public static final String PAY_STATUS_NOTPAY = "未支付";
    public static final int PAY_STATUS_NOTPAY_FLAG = 0;

    public static final String PAY_STATUS_PAYPART = "部分支付";
    public static final int PAY_STATUS_PAYPART_FLAG = 1;

    public static final String PAY_STATUS_ALREADYPAY = "已支付";
    public static final int PAY_STATUS_ALREADYPAY_FLAG = 2;

    public static final String PAY_STATUS_REFUND = "已退款";
    public static final int PAY_STATUS_REFUND_FLAG = 3;

    public static final String PAY_STATUS_ALL = "所有支付状态";
    /**
     * -1 marks the no-filter choice and lies outside the real status codes 0 to 3.
     */
    public static final int PAY_STATUS_ALL_FLAG = -1;

    /**
     * Returns five new entities, the all-statuses entry first, then codes 0 to 3. The codes here
     * are literals that equal the _FLAG constants, so changing a flag means editing this method as
     * well.
     */
    public static final List<PPayStatus> buildList() {
        List<PPayStatus> lists = new ArrayList<PPayStatus>();

        PPayStatus status0 = new PPayStatus();
        status0.name = PAY_STATUS_ALL;
        status0.type = -1;
        lists.add(status0);

        PPayStatus status1 = new PPayStatus();
        status1.name = PAY_STATUS_NOTPAY;
        status1.type = 0;
        lists.add(status1);

        PPayStatus status2 = new PPayStatus();
        status2.name = PAY_STATUS_PAYPART;
        status2.type = 1;
        lists.add(status2);

        PPayStatus status3 = new PPayStatus();
        status3.name = PAY_STATUS_ALREADYPAY;
        status3.type = 2;
        lists.add(status3);

        PPayStatus status4 = new PPayStatus();
        status4.name = PAY_STATUS_REFUND;
        status4.type = 3;
        lists.add(status4);

        return lists;
    }

    public static final int getTypeByName(String Name) {
        // Default -1, so an unknown label maps to the all-statuses code rather than failing; a
        // null Name throws NullPointerException at the switch.
        int type = PPayStatus.PAY_STATUS_ALL_FLAG;

        switch (Name) {
            case PPayStatus.PAY_STATUS_ALL:
                type = PPayStatus.PAY_STATUS_ALL_FLAG;
                break;
            case PPayStatus.PAY_STATUS_NOTPAY:
                type = PPayStatus.PAY_STATUS_NOTPAY_FLAG;
                break;
            case PPayStatus.PAY_STATUS_PAYPART:
                type = PPayStatus.PAY_STATUS_PAYPART_FLAG;
                break;
            case PPayStatus.PAY_STATUS_ALREADYPAY:
                type = PPayStatus.PAY_STATUS_ALREADYPAY_FLAG;
                break;
            case PPayStatus.PAY_STATUS_REFUND:
                type = PPayStatus.PAY_STATUS_REFUND_FLAG;
                break;
        }

        return type;
    }

    public static final String getNameByType(int type) {
        // A code outside -1 to 3 matches no branch and returns "", for example getNameByType(4).
        String name = "";

        if (type == PPayStatus.PAY_STATUS_ALL_FLAG) {
            name = PPayStatus.PAY_STATUS_ALL;
        } else if (type == PPayStatus.PAY_STATUS_NOTPAY_FLAG) {
            name = PPayStatus.PAY_STATUS_NOTPAY;
        } else if (type == PPayStatus.PAY_STATUS_PAYPART_FLAG) {
            name = PPayStatus.PAY_STATUS_PAYPART;
        } else if (type == PPayStatus.PAY_STATUS_ALREADYPAY_FLAG) {
            name = PPayStatus.PAY_STATUS_ALREADYPAY;
        } else if (type == PPayStatus.PAY_STATUS_REFUND_FLAG) {
            name = PPayStatus.PAY_STATUS_REFUND;
        }

        return name;
    }

}
