package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.POrderEntity;
import com.veldato.kezhansas.entityv2.POrderOptionEntity;

/**
 * Implementers must handle both selection and change of an order option, each delivered together
 * with the order entity it belongs to.
 */
public interface OrderOptionCallback {
    void onOrderOptionSelected(POrderEntity order, POrderOptionEntity option);
    void onOrderOptionChanged(POrderEntity order, POrderOptionEntity option);
}
