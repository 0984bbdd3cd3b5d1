/*
 * Loads the order for the review screen by delegating to ComModel.queryPTOrder.
 */
package com.garvoza.client.paotui.model;

import com.garvoza.client.paotui.contract.OrderReviewContract;
import com.garvoza.client.paotui.entry.PTOrder;

import rx.Observable;

public class OrderReviewModel implements OrderReviewContract.ORModel {

    @Override
    public Observable<PTOrder> queryPTOrder(long orderId) {
        return new ComModel().queryPTOrder(orderId);
    }
}
