package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.POrderEntity;

/**
 * Order lifecycle hooks on an order entity, one per state: created, paid, shipped, cancelled,
 * refunded, completed and closed. Every body is empty, so a subclass overrides only the
 * transitions it cares about and the others do nothing.
 */
public abstract class OrderAdapter {
    public void onOrderCreated(POrderEntity entity) {}
    public void onOrderPaid(POrderEntity entity) {}
    public void onOrderShipped(POrderEntity entity) {}
    public void onOrderCancelled(POrderEntity entity) {}
    public void onOrderRefunded(POrderEntity entity) {}
    public void onOrderCompleted(POrderEntity entity) {}
    public void onOrderClosed(POrderEntity entity) {}
}
