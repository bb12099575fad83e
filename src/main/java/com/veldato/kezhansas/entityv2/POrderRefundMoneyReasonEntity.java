/*
 * Holds three separate families of order-reason label/code pairs, each with a builder that returns
 * fresh entities for a picker and lookups between label and code. Refuse-order reasons use codes
 * 10 to 13, 30 to 32 and 99. The TYPE_REASON family uses 100 to 108 plus 0, and refund-money
 * reasons use 1 to 3, so no code belongs to two families. The label text, however, is not unique
 * across families: TYPE_REFUSE_ORDER_REASON8, TYPE_REASON9 and TYPE_REFUND_MONEY_REASON3 hold the
 * same string but carry codes 99, 0 and 3. A label must therefore be resolved with the lookup of
 * its own family.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class POrderRefundMoneyReasonEntity implements Serializable
{
    /**
     * Label text of the reason; within one family each label differs, which the switch lookups
     * rely on, since duplicate case labels would not compile.
     */
    public String name;
    /**
     * Code of the reason; because the three families' code sets do not overlap, the value alone
     * tells which family it came from.
     */
    public int type;


    /**
     * Refuse-order codes jump from 13 to 30 and end at 99; callers receive these exact numbers, so
     * an added entry needs its own unused code rather than the next list position.
     */
    public static final String TYPE_REFUSE_ORDER_REASON1 = "联系不上用户";
    public static final int TYPE_REFUSE_ORDER_REASON1_FLAG = 10;

    public static final String TYPE_REFUSE_ORDER_REASON2 = "用户原因，无法安排排课";
    public static final int TYPE_REFUSE_ORDER_REASON2_FLAG = 11;

    public static final String TYPE_REFUSE_ORDER_REASON3 = "用户提出额外要求，无法满足";
    public static final int TYPE_REFUSE_ORDER_REASON3_FLAG = 12;

    public static final String TYPE_REFUSE_ORDER_REASON4 = "用户改变主意，提出退单";
    public static final int TYPE_REFUSE_ORDER_REASON4_FLAG = 13;

    public static final String TYPE_REFUSE_ORDER_REASON5 = "满员，无法受理排课";
    public static final int TYPE_REFUSE_ORDER_REASON5_FLAG = 30;

    public static final String TYPE_REFUSE_ORDER_REASON6 = "课程安排无法与用户达成一致";
    public static final int TYPE_REFUSE_ORDER_REASON6_FLAG = 31;

    public static final String TYPE_REFUSE_ORDER_REASON7 = "课程价格调整";
    public static final int TYPE_REFUSE_ORDER_REASON7_FLAG = 32;

    /**
     * Same text as TYPE_REASON9 and TYPE_REFUND_MONEY_REASON3, but a separate constant with code
     * 99.
     */
    public static final String TYPE_REFUSE_ORDER_REASON8 = "其他原因";
    public static final int TYPE_REFUSE_ORDER_REASON8_FLAG = 99;

    /**
     * Returns a new list of eight new entities in declaration order, giving codes 10, 11, 12, 13,
     * 30, 31, 32, 99.
     */
    public static final List<POrderRefundMoneyReasonEntity> buildRefuseOrderReasonList(){
        List<POrderRefundMoneyReasonEntity> lists = new ArrayList<POrderRefundMoneyReasonEntity>();

        POrderRefundMoneyReasonEntity entity1 = new POrderRefundMoneyReasonEntity();
        entity1.name = TYPE_REFUSE_ORDER_REASON1;
        entity1.type = TYPE_REFUSE_ORDER_REASON1_FLAG;
        lists.add(entity1);

        POrderRefundMoneyReasonEntity entity2 = new POrderRefundMoneyReasonEntity();
        entity2.name = TYPE_REFUSE_ORDER_REASON2;
        entity2.type = TYPE_REFUSE_ORDER_REASON2_FLAG;
        lists.add(entity2);

        POrderRefundMoneyReasonEntity entity3 = new POrderRefundMoneyReasonEntity();
        entity3.name = TYPE_REFUSE_ORDER_REASON3;
        entity3.type = TYPE_REFUSE_ORDER_REASON3_FLAG;
        lists.add(entity3);

        POrderRefundMoneyReasonEntity entity4 = new POrderRefundMoneyReasonEntity();
        entity4.name = TYPE_REFUSE_ORDER_REASON4;
        entity4.type = TYPE_REFUSE_ORDER_REASON4_FLAG;
        lists.add(entity4);

        POrderRefundMoneyReasonEntity entity5 = new POrderRefundMoneyReasonEntity();
        entity5.name = TYPE_REFUSE_ORDER_REASON5;
        entity5.type = TYPE_REFUSE_ORDER_REASON5_FLAG;
        lists.add(entity5);

        POrderRefundMoneyReasonEntity entity6 = new POrderRefundMoneyReasonEntity();
        entity6.name = TYPE_REFUSE_ORDER_REASON6;
        entity6.type = TYPE_REFUSE_ORDER_REASON6_FLAG;
        lists.add(entity6);

        POrderRefundMoneyReasonEntity entity7 = new POrderRefundMoneyReasonEntity();
        entity7.name = TYPE_REFUSE_ORDER_REASON7;
        entity7.type = TYPE_REFUSE_ORDER_REASON7_FLAG;
        lists.add(entity7);

        POrderRefundMoneyReasonEntity entity8 = new POrderRefundMoneyReasonEntity();
        entity8.name = TYPE_REFUSE_ORDER_REASON8;
        entity8.type = TYPE_REFUSE_ORDER_REASON8_FLAG;
        lists.add(entity8);

        return lists;
    }

    public static final int getRefuseOrderTypeByName(String Name) {
        // Default for a label that matches no refuse-order case, so an unknown label returns 10.
        // The same happens for a label from another family, except the shared text of
        // TYPE_REASON9, which returns 99. A null Name throws NullPointerException at the switch.
        int type = POrderRefundMoneyReasonEntity.TYPE_REFUSE_ORDER_REASON1_FLAG;

        switch (Name) {
            case TYPE_REFUSE_ORDER_REASON1:
                type = POrderRefundMoneyReasonEntity.TYPE_REFUSE_ORDER_REASON1_FLAG;
                break;
            case TYPE_REFUSE_ORDER_REASON2:
                type = POrderRefundMoneyReasonEntity.TYPE_REFUSE_ORDER_REASON2_FLAG;
                break;
            case TYPE_REFUSE_ORDER_REASON3:
                type = POrderRefundMoneyReasonEntity.TYPE_REFUSE_ORDER_REASON3_FLAG;
                break;
            case TYPE_REFUSE_ORDER_REASON4:
                type = POrderRefundMoneyReasonEntity.TYPE_REFUSE_ORDER_REASON4_FLAG;
                break;
            case TYPE_REFUSE_ORDER_REASON5:
                type = POrderRefundMoneyReasonEntity.TYPE_REFUSE_ORDER_REASON5_FLAG;
                break;
            case TYPE_REFUSE_ORDER_REASON6:
                type = POrderRefundMoneyReasonEntity.TYPE_REFUSE_ORDER_REASON6_FLAG;
                break;
            case TYPE_REFUSE_ORDER_REASON7:
                type = POrderRefundMoneyReasonEntity.TYPE_REFUSE_ORDER_REASON7_FLAG;
                break;
            case TYPE_REFUSE_ORDER_REASON8:
                type = POrderRefundMoneyReasonEntity.TYPE_REFUSE_ORDER_REASON8_FLAG;
                break;
        }

        return type;
    }


    /**
     * Start of the TYPE_REASON family: codes run 100 to 108, and the last entry uses 0.
     */
    public static final String TYPE_REASON = "已购买该课程或类似课程";
    public static final int TYPE_REASON_FLAG = 100;

    public static final String TYPE_REASON1 = "改变主意，不想学了";
    public static final int TYPE_REASON1_FLAG = 101;

    public static final String TYPE_REASON2 = "课程质量一般，感觉学了意义不大";
    public static final int TYPE_REASON2_FLAG = 102;

    public static final String TYPE_REASON3 = "个人时间安排不开";
    public static final int TYPE_REASON3_FLAG = 103;

    public static final String TYPE_REASON4 = "无法支付";
    public static final int TYPE_REASON4_FLAG = 104;

    public static final String TYPE_REASON5 = "课程价格太贵";
    public static final int TYPE_REASON5_FLAG = 105;

    public static final String TYPE_REASON6 = "在线支付未付款自动取消";
    public static final int TYPE_REASON6_FLAG = 106;

    public static final String TYPE_REASON7 = "距离太远";
    public static final int TYPE_REASON7_FLAG = 107;

    public static final String TYPE_REASON8 = "对机构不满意";
    public static final int TYPE_REASON8_FLAG = 108;

    public static final String TYPE_REASON9 = "其他原因";
    /**
     * Code 0 rather than 109, yet buildList still places this entry last, so list position and
     * code order differ for it.
     */
    public static final int TYPE_REASON9_FLAG = 0;

    /**
     * Builds nine new entities in declaration order, codes 100 to 108 followed by 0; each call
     * allocates fresh objects.
     */
    public static final List<POrderRefundMoneyReasonEntity> buildList() {
        List<POrderRefundMoneyReasonEntity> lists = new ArrayList<POrderRefundMoneyReasonEntity>();

        POrderRefundMoneyReasonEntity entity = new POrderRefundMoneyReasonEntity();
        entity.name = TYPE_REASON;
        entity.type = TYPE_REASON_FLAG;
        lists.add(entity);

        POrderRefundMoneyReasonEntity entity1 = new POrderRefundMoneyReasonEntity();
        entity1.name = TYPE_REASON1;
        entity1.type = TYPE_REASON1_FLAG;
        lists.add(entity1);

        POrderRefundMoneyReasonEntity entity2 = new POrderRefundMoneyReasonEntity();
        entity2.name = TYPE_REASON2;
        entity2.type = TYPE_REASON2_FLAG;
        lists.add(entity2);

        POrderRefundMoneyReasonEntity entity3 = new POrderRefundMoneyReasonEntity();
        entity3.name = TYPE_REASON3;
        entity3.type = TYPE_REASON3_FLAG;
        lists.add(entity3);

        POrderRefundMoneyReasonEntity entity4 = new POrderRefundMoneyReasonEntity();
        entity4.name = TYPE_REASON4;
        entity4.type = TYPE_REASON4_FLAG;
        lists.add(entity4);

        POrderRefundMoneyReasonEntity entity5 = new POrderRefundMoneyReasonEntity();
        entity5.name = TYPE_REASON5;
        entity5.type = TYPE_REASON5_FLAG;
        lists.add(entity5);

        POrderRefundMoneyReasonEntity entity6 = new POrderRefundMoneyReasonEntity();
        entity6.name = TYPE_REASON6;
        entity6.type = TYPE_REASON6_FLAG;
        lists.add(entity6);

        POrderRefundMoneyReasonEntity entity7 = new POrderRefundMoneyReasonEntity();
        entity7.name = TYPE_REASON7;
        entity7.type = TYPE_REASON7_FLAG;
        lists.add(entity7);

        POrderRefundMoneyReasonEntity entity8 = new POrderRefundMoneyReasonEntity();
        entity8.name = TYPE_REASON8;
        entity8.type = TYPE_REASON8_FLAG;
        lists.add(entity8);

        POrderRefundMoneyReasonEntity entity9 = new POrderRefundMoneyReasonEntity();
        entity9.name = TYPE_REASON9;
        entity9.type = TYPE_REASON9_FLAG;
        lists.add(entity9);

        return lists;
    }

    public static final int getTypeByName(String Name) {
        // An unknown label keeps 100, the first entry's code. Passing the text of
        // TYPE_REFUSE_ORDER_REASON8 returns 0, because that string equals TYPE_REASON9 and so
        // matches its case. A null Name throws NullPointerException at the switch.
        int type = POrderRefundMoneyReasonEntity.TYPE_REASON_FLAG;

        switch (Name) {
            case TYPE_REASON:
                type = POrderRefundMoneyReasonEntity.TYPE_REASON_FLAG;
                break;
            case TYPE_REASON1:
                type = POrderRefundMoneyReasonEntity.TYPE_REASON1_FLAG;
                break;
            case TYPE_REASON2:
                type = POrderRefundMoneyReasonEntity.TYPE_REASON2_FLAG;
                break;
            case TYPE_REASON3:
                type = POrderRefundMoneyReasonEntity.TYPE_REASON3_FLAG;
                break;
            case TYPE_REASON4:
                type = POrderRefundMoneyReasonEntity.TYPE_REASON4_FLAG;
                break;
            case TYPE_REASON5:
                type = POrderRefundMoneyReasonEntity.TYPE_REASON5_FLAG;
                break;
            case TYPE_REASON6:
                type = POrderRefundMoneyReasonEntity.TYPE_REASON6_FLAG;
                break;
            case TYPE_REASON7:
                type = POrderRefundMoneyReasonEntity.TYPE_REASON7_FLAG;
                break;
            case TYPE_REASON8:
                type = POrderRefundMoneyReasonEntity.TYPE_REASON8_FLAG;
                break;
            case TYPE_REASON9:
                type = POrderRefundMoneyReasonEntity.TYPE_REASON9_FLAG;
                break;
        }

        return type;
    }

    public static final String getNameByType(int type) {
        // The code is tested against each flag in declaration order; a code outside the family,
        // such as 10, leaves "". Code 0 maps to TYPE_REASON9, so the default int 0 of a freshly
        // constructed entity also reads as that label.
        String name = "";

        if (type == POrderRefundMoneyReasonEntity.TYPE_REASON_FLAG) {
            name = POrderRefundMoneyReasonEntity.TYPE_REASON;
        } else if (type == POrderRefundMoneyReasonEntity.TYPE_REASON1_FLAG) {
            name = POrderRefundMoneyReasonEntity.TYPE_REASON1;
        } else if (type == POrderRefundMoneyReasonEntity.TYPE_REASON2_FLAG) {
            name = POrderRefundMoneyReasonEntity.TYPE_REASON2;
        } else if (type == POrderRefundMoneyReasonEntity.TYPE_REASON3_FLAG) {
            name = POrderRefundMoneyReasonEntity.TYPE_REASON3;
        } else if (type == POrderRefundMoneyReasonEntity.TYPE_REASON4_FLAG) {
            name = POrderRefundMoneyReasonEntity.TYPE_REASON4;
        } else if (type == POrderRefundMoneyReasonEntity.TYPE_REASON5_FLAG) {
            name = POrderRefundMoneyReasonEntity.TYPE_REASON5;
        } else if (type == POrderRefundMoneyReasonEntity.TYPE_REASON6_FLAG) {
            name = POrderRefundMoneyReasonEntity.TYPE_REASON6;
        } else if (type == POrderRefundMoneyReasonEntity.TYPE_REASON7_FLAG) {
            name = POrderRefundMoneyReasonEntity.TYPE_REASON7;
        } else if (type == POrderRefundMoneyReasonEntity.TYPE_REASON8_FLAG) {
            name = POrderRefundMoneyReasonEntity.TYPE_REASON8;
        } else if (type == POrderRefundMoneyReasonEntity.TYPE_REASON9_FLAG) {
            name = POrderRefundMoneyReasonEntity.TYPE_REASON9;
        }

        return name;
    }


    /**
     * In the refund-money family the codes do not follow list order: REASON1 is 2 and REASON2 is
     * 1, so select by the _FLAG constant, not by position.
     */
    public static final String TYPE_REFUND_MONEY_REASON1 = "学员个人原因";
    public static final int TYPE_REFUND_MONEY_REASON1_FLAG = 2;

    public static final String TYPE_REFUND_MONEY_REASON2 = "机构原因";
    public static final int TYPE_REFUND_MONEY_REASON2_FLAG = 1;

    public static final String TYPE_REFUND_MONEY_REASON3 = "其他原因";
    public static final int TYPE_REFUND_MONEY_REASON3_FLAG = 3;

    /**
     * Builds three new entities in the order REASON1, REASON2, REASON3, which yields codes 2, 1, 3
     * in that order.
     */
    public static final List<POrderRefundMoneyReasonEntity> buildRefundReasonList(){
        List<POrderRefundMoneyReasonEntity> lists = new ArrayList<POrderRefundMoneyReasonEntity>();

        POrderRefundMoneyReasonEntity entity = new POrderRefundMoneyReasonEntity();
        entity.name = TYPE_REFUND_MONEY_REASON1;
        entity.type = TYPE_REFUND_MONEY_REASON1_FLAG;
        lists.add(entity);

        POrderRefundMoneyReasonEntity entity1 = new POrderRefundMoneyReasonEntity();
        entity1.name = TYPE_REFUND_MONEY_REASON2;
        entity1.type = TYPE_REFUND_MONEY_REASON2_FLAG;
        lists.add(entity1);

        POrderRefundMoneyReasonEntity entity2 = new POrderRefundMoneyReasonEntity();
        entity2.name = TYPE_REFUND_MONEY_REASON3;
        entity2.type = TYPE_REFUND_MONEY_REASON3_FLAG;
        lists.add(entity2);

        return lists;
    }

    public static final int getRefundMoneyTypeByName(String Name) {
        // An unknown label returns 2, REASON1's code, which is not the lowest code here; the
        // TYPE_REASON9 text matches REASON3 and gives 3; a null Name throws NullPointerException.
        int type = POrderRefundMoneyReasonEntity.TYPE_REFUND_MONEY_REASON1_FLAG;

        switch (Name) {
            case TYPE_REFUND_MONEY_REASON1:
                type = POrderRefundMoneyReasonEntity.TYPE_REFUND_MONEY_REASON1_FLAG;
                break;
            case TYPE_REFUND_MONEY_REASON2:
                type = POrderRefundMoneyReasonEntity.TYPE_REFUND_MONEY_REASON2_FLAG;
                break;
            case TYPE_REFUND_MONEY_REASON3:
                type = POrderRefundMoneyReasonEntity.TYPE_REFUND_MONEY_REASON3_FLAG;
                break;

        }

        return type;
    }

}
