package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PMarketingItemEntity;

/**
 * Optional hooks, empty by default, for a marketing item entity being added, updated or removed;
 * subclasses override only the cases they react to.
 */
public abstract class MarketingItemAdapter {
    public void onItemAdded(PMarketingItemEntity entity) {}
    public void onItemUpdated(PMarketingItemEntity entity) {}
    public void onItemRemoved(PMarketingItemEntity entity) {}
}
