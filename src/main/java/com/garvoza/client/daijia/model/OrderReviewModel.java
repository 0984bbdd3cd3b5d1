/*
 * Supplies the review screen with one DJ order by id, passing the lookup to ComModel, which does
 * the signing and threading.
 */
package com.garvoza.client.daijia.model;

import com.garvoza.client.daijia.contract.OrderReviewContract;
import com.garvoza.client.daijia.entry.DJOrder;

import rx.Observable;

public class OrderReviewModel implements OrderReviewContract.ORModel {
    @Override
    public Observable<DJOrder> queryDJOrder(long orderId) {
        ComModel comModel = new ComModel();
        return comModel.queryDJOrder(orderId);
    }
}
