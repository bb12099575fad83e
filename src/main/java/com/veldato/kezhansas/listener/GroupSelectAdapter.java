package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.HMarketGroupInfo;

/**
 * Optional hooks, empty by default, for a market group being selected or changed.
 */
public abstract class GroupSelectAdapter {
    public void onGroupSelected(HMarketGroupInfo group) {}
    public void onGroupChanged(HMarketGroupInfo group) {}
}
