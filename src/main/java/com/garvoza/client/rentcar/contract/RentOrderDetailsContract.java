/*
 * Rental order details: the presenter can cancel an order and look up a store by shopId. The view
 * shows loading and cancel success.
 */
package com.garvoza.client.rentcar.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.rentcar.entry.RentStore;
import rx.Observable;

/**
 * 租车订单详情
 */
public interface RentOrderDetailsContract {
    interface OrderDetailsModel extends BaseModel {
        Observable<Object> cancelRentOrder(long orderId);
        /**
         * Returns the whole RentStore, not just a phone, so the caller picks the field it needs.
         */
        Observable<RentStore> queryPhone(long shopId);
    }

    interface OrderDetailsView extends BaseView {
        void showLoading();

        void dismissLoading();

        void cancelSucceed();
    }

    abstract class Presenter extends BasePresenter<OrderDetailsModel, OrderDetailsView> {
        public abstract void cancelRentOrder(long orderId);
        /**
         * The view has no callback for this result, so the implementation handles it some other
         * way.
         */
        public abstract void queryPhone(long shopId);
    }
}
