/*
 * Provides the order lookup for the review screen by delegating to ComModel, and it holds no state
 * of its own.
 */
package com.garvoza.client.zhuanxian.model;

import com.garvoza.client.zhuanxian.contract.OrderReviewContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

import rx.Observable;

public class OrderReviewModel implements OrderReviewContract.ORModel {
    /**
     * 根据订单ID查询专线订单
     * @param orderId
     * @return
     */
    @Override
    public Observable<ZXOrder> queryZXOrder(long orderId) {
        return new ComModel().queryZXOrder(orderId);
    }
}
