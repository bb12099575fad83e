package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.POrderOptionEntity;
import com.veldato.kezhansas.entityv2.POrderProductsEntity;

/**
 * Implementers handle selection and change of an order option, each passed with the order products
 * entity it belongs to.
 */
public interface ProductOptionCallback {
    void onProductOptionSelected(POrderProductsEntity entity, POrderOptionEntity option);
    void onProductOptionChanged(POrderProductsEntity entity, POrderOptionEntity option);
}
