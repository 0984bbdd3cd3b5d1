/*
 * Loads a single freight order for the review screen by delegating to ComModel.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.freight.contract.OrderReviewContract;
import com.garvoza.client.freight.entry.HYOrder;

import rx.Observable;

public class OrderReviewModel implements OrderReviewContract.ORModel {

    @Override
    public Observable<HYOrder> queryHYOrder(long orderID) {
        return new ComModel().queryHYOrder(orderID);
    }
}
