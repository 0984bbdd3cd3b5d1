/*
 * The presenter loads an order by id, then sends a review made only of score and content. The
 * model's upload also needs the order id, driver id and phone, so these must come from state the
 * presenter keeps, such as the order from queryOrder, which is why queryOrder is expected to run
 * first.
 */
package com.garvoza.client.daijia.contract;

import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

/**
 * Rating screen: shows the order's driver and uploads the passenger's score and comment.
 */
public interface OrderEstimateContract {

    interface OEView extends BaseView {
        void showOrderInfo(DJOrder order);

        void evaluateSucceed();

        void showLoading();

        void dismissLoading();
    }

    interface OEModel extends BaseModel {
        Observable<DJOrder> queryDJOrder(long orderId);

        Observable<Object> uploadDJReview(long orderId, double score, String content, long driverId, String phone);
    }

    abstract class Presenter extends BasePresenter<OEModel, OEView> {
        public abstract void queryOrder(long orderId);

        public abstract void uploadReview(double score, String content);
    }
}
