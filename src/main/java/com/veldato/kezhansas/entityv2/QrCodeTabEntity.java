/*
 * Supplies entries for a flyco tab layout, one entry for each title in the static titles array,
 * and every entry carries the same flag. The tab layout reads each entry back through the
 * CustomTabEntity getters.
 */
package com.veldato.kezhansas.entityv2;

import java.util.ArrayList;

/**
 * 二维码 tab
 */
public class QrCodeTabEntity implements com.flyco.tablayout.listener.CustomTabEntity {
    public String title;
    public int flag;

    /**
     * titles is not final, so reassigning it changes what later buildQrCodeTabs calls return.
     */
    public static  String[] titles = { "收款二维码","签到二维码"};

    /**
     * Each call builds a new list by going through titles in order.
     */
    public static ArrayList<com.flyco.tablayout.listener.CustomTabEntity> buildQrCodeTabs() {
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> lists = new ArrayList<com.flyco.tablayout.listener.CustomTabEntity>();
        for(String title: titles){
            QrCodeTabEntity item = new QrCodeTabEntity();
            item.title = title;
            item.flag = 1;
            lists.add(item);
        }
        return lists;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // Both icon getters return flag, and every tab built here has flag 1.
        return flag;
    }

    @Override
    public int getTabUnselectedIcon() {
        return flag;
    }
}
