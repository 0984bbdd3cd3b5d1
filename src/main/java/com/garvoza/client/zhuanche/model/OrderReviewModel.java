package com.garvoza.client.zhuanche.model;

import com.garvoza.client.base.model.EMModel;
import com.garvoza.client.zhuanche.contract.OrderReviewContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;

/**
 * Delegates only: order details go through ComModel, and collecting goes through EMModel, with
 * the service name passed through.
 */
public class OrderReviewModel implements OrderReviewContract.ORModel {
    /**
     * 查询订单详情
     */
    @Override
    public Observable<ZCOrder> queryZCOrder(long orderId) {
        return new ComModel().queryZCOrder(orderId);
    }

    /**
     * 收藏员工
     */
    @Override
    public Observable<Object> collectEmploy(long employId, String service) {
        return new EMModel().collectEmploy(employId, service);
    }

}
