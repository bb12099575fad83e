package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PMarketingQrcodeEntity;

/**
 * Abstract class, not an interface, with an empty hook for a changed marketing QR code entity.
 */
public abstract class MarketingQrcodeCallback {
    public void onQrcodeChanged(PMarketingQrcodeEntity entity) {}
}
