package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.POrderProducts;

/**
 * One-method callback receiving the selected order products entity.
 */
public interface OrderProductsCallback {
    void onOrderProductSelected(POrderProducts entity);
}
