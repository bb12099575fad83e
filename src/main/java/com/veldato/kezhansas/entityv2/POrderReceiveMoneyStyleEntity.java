/*
 * Defines six payment methods as fixed label/code pairs with codes 1 to 6, and converts between
 * the two forms. buildList creates the entries for a picker. getTypeByName maps a label back to
 * its code, and getNameByType maps a code to its label. The two lookups switch on the literals 1
 * to 6 rather than reading the _FLAG constants. Changing a flag value therefore means editing both
 * switches as well as the constant.
 */
package com.veldato.kezhansas.entityv2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class POrderReceiveMoneyStyleEntity implements Serializable {

    /**
     * Display label; for entries made by buildList it is one of the TYPE_ strings.
     */
    public String name;
    /**
     * Numeric code paired with name, 1 to 6 for the built entries.
     */
    public int type;

    /**
     * Declared static final String so it is a compile-time constant and can serve as a case label
     * in getTypeByName.
     */
    public static final String TYPE_SWIPE_CARD = "刷卡";
    public static final int TYPE_SWIPE_CARD_FLAG = 1;

    public static final String TYPE_REAL_MONEY = "现金";
    public static final int TYPE_REAL_MONEY_FLAG = 2;

    public static final String TYPE_TRANSFER = "转帐";
    public static final int TYPE_TRANSFER_FLAG = 3;

    public static final String TYPE_WEIXIN = "微信";
    public static final int TYPE_WEIXIN_FLAG = 4;

    public static final String TYPE_ALIPAY = "支付宝";
    public static final int TYPE_ALIPAY_FLAG = 5;

    public static final String TYPE_QITA = "其它";
    public static final int TYPE_QITA_FLAG = 6;



    /**
     * Allocates a new list of six new entities on every call, ordered by code 1 to 6, so a caller
     * may edit or reorder its copy without affecting later calls.
     */
    public static final List<POrderReceiveMoneyStyleEntity> buildList() {
        List<POrderReceiveMoneyStyleEntity> lists = new ArrayList<POrderReceiveMoneyStyleEntity>();

        POrderReceiveMoneyStyleEntity entity1 = new POrderReceiveMoneyStyleEntity();
        entity1.name = TYPE_SWIPE_CARD;
        entity1.type = TYPE_SWIPE_CARD_FLAG;
        lists.add(entity1);

        POrderReceiveMoneyStyleEntity entity2 = new POrderReceiveMoneyStyleEntity();
        entity2.name = TYPE_REAL_MONEY;
        entity2.type = TYPE_REAL_MONEY_FLAG;
        lists.add(entity2);

        POrderReceiveMoneyStyleEntity entity3 = new POrderReceiveMoneyStyleEntity();
        entity3.name = TYPE_TRANSFER;
        entity3.type = TYPE_TRANSFER_FLAG;
        lists.add(entity3);

        POrderReceiveMoneyStyleEntity entity4 = new POrderReceiveMoneyStyleEntity();
        entity4.name = TYPE_WEIXIN;
        entity4.type = TYPE_WEIXIN_FLAG;
        lists.add(entity4);

        POrderReceiveMoneyStyleEntity entity5 = new POrderReceiveMoneyStyleEntity();
        entity5.name = TYPE_ALIPAY;
        entity5.type = TYPE_ALIPAY_FLAG;
        lists.add(entity5);

        POrderReceiveMoneyStyleEntity entity6 = new POrderReceiveMoneyStyleEntity();
        entity6.name = TYPE_QITA;
        entity6.type = TYPE_QITA_FLAG;
        lists.add(entity6);

        return lists;
    }

    public static final int getTypeByName(String Name) {
        // A name that matches no case falls through the switch and keeps this default, so an
        // unknown label returns 1 instead of failing. A null Name throws NullPointerException at
        // the switch.
        int type = 1;

        switch (Name) {
            case TYPE_SWIPE_CARD:
                type = 1;
                break;
            case TYPE_REAL_MONEY:
                type = 2;
                break;
            case TYPE_TRANSFER:
                type = 3;
                break;
            case TYPE_WEIXIN:
                type = 4;
                break;
            case TYPE_ALIPAY:
                type = 5;
                break;
            case TYPE_QITA:
                type = 6;
                break;
        }

        return type;
    }

    public static final String getNameByType(int type) {
        // A code outside 1 to 6 matches no case and leaves this value, so getNameByType(7) returns
        // "".
        String name = "";

        switch (type) {
            case 1:
                name = TYPE_SWIPE_CARD;
                break;
            case 2:
                name = TYPE_REAL_MONEY;
                break;
            case 3:
                name = TYPE_TRANSFER;
                break;
            case 4:
                name = TYPE_WEIXIN;
                break;
            case 5:
                name = TYPE_ALIPAY;
                break;
            case 6:
                name = TYPE_QITA;
                break;
        }

        return name;
    }



}
