/*
 * Supplies entries for a flyco tab layout, one entry for each title in the static titles array.
 * buildEnrollTabs creates one entity per title, in array order, and gives them all the same
 * drawable icon. The tab layout then reads each entry back through the three CustomTabEntity
 * getters.
 */
package com.veldato.kezhansas.entityv2;

import com.veldato.kezhansas.R;

import java.util.ArrayList;

/**
 * 报名方式 tab
 *
 */
public class EnrollTabEntity implements com.flyco.tablayout.listener.CustomTabEntity {
    public String title;
    public int iconRes;

    /**
     * titles is public and static but not final, so replacing or editing it changes the tabs that
     * any later buildEnrollTabs call produces.
     */
    public static String[] titles = {"选课报名","填课报名"};

    /**
     * Each call returns a new list with one entry per element of titles.
     */
    public static ArrayList<com.flyco.tablayout.listener.CustomTabEntity> buildEnrollTabs() {
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> lists = new ArrayList<com.flyco.tablayout.listener.CustomTabEntity>();
        for (int i = 0 ; i < titles.length ; i++){
            EnrollTabEntity item = new EnrollTabEntity();
            item.title = titles[i];
            item.iconRes = R.drawable.icon_home_qr_code;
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
        // Both icon getters return the same iconRes.
        return iconRes;
    }

    @Override
    public int getTabUnselectedIcon() {
        return iconRes;
    }
}
