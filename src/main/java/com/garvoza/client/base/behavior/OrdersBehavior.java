package com.garvoza.client.base.behavior;

/** An order list that reloads when its screen comes back. */
public interface OrdersBehavior {
    void refreshOrders();
}
