/*
 * Three no-op hooks, each receiving group statistics data, for total, group and detail loads.
 */
package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.HGroupStatisticalInfo;

public abstract class GroupStatisticsCallback {
    public void onTotalLoaded(HGroupStatisticalInfo data) {}
    public void onGroupLoaded(HGroupStatisticalInfo data) {}
    public void onDetailLoaded(HGroupStatisticalInfo data) {}
}
