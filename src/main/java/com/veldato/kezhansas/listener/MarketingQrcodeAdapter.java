package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PMarketingQrcodeEntity;

/**
 * Optional hook, empty by default, receiving a selected marketing QR code entity.
 */
public abstract class MarketingQrcodeAdapter {
    public void onQrcodeSelected(PMarketingQrcodeEntity entity) {}
}
