/*
 * Callback that hands over a payment result string together with the order number it belongs to.
 */
package com.garvoza.client.base.receiver;

public interface CemaPayListener {
    void onGetCeMaPayResult(String result, String orderNumber);
}
