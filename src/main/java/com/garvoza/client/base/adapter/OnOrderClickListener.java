/*
 * Callback that hands the BaseOrder a user clicked to its listener.
 */
package com.garvoza.client.base.adapter;

import com.garvoza.client.base.entry.BaseOrder;

public interface OnOrderClickListener {
    void onOrderClick(BaseOrder order);
}
