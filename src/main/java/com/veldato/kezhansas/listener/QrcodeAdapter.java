package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PProductQrcodeEntity;

/**
 * Optional hooks, empty by default, for a product QR code entity added or removed at a given
 * index.
 */
public abstract class QrcodeAdapter {
    public void onQrcodeAdded(int index, PProductQrcodeEntity entity) {}
    public void onQrcodeRemoved(int index, PProductQrcodeEntity entity) {}
}
