/*
 * Defines the MVP contract for an order that has already been reviewed: the view shows the order
 * and loading states, and the presenter can load it or save its driver.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;

/**
 * 专车已评价订单
 */
public interface OrderReviewContract {
    interface ORView extends BaseView {
        void showOrderInfo(ZCOrder order);

        void showLoading();

        void dismissLoading();
    }

    interface ORModel extends BaseModel {
        Observable<ZCOrder> queryZCOrder(long orderId);

        Observable<Object> collectEmploy(long employId, String service);
    }

    abstract class Presenter extends BasePresenter<ORModel, ORView> {
        public abstract void queryOrder(long orderId);

        /**
         * Takes no id, so the driver to save has to come from the order kept by queryOrder.
         */
        public abstract void collectEmploy();
    }
}
