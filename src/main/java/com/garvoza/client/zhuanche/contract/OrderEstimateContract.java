/*
 * Defines the MVP contract for reviewing a ride-hailing order: load the order by id, upload a
 * score and text, and save its driver, with loading and success signals to the view.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;

/**
 * 专车评价
 */
public interface OrderEstimateContract {
    interface OEView extends BaseView {
        void showOrderInfo(ZCOrder order);

        void showLoading();

        void dismissLoading();

        void evaluateSucceed();
    }

    interface OEModel extends BaseModel {
        Observable<ZCOrder> queryZCOrder(long orderId);

        Observable<Object> uploadZCReview(long orderId, double score, String content);

        Observable<Object> collectEmploy(long employId, String service);
    }

    abstract class Presenter extends BasePresenter<OEModel, OEView> {
        public abstract void queryOrder(long orderId);

        /**
         * Takes no order id, so an implementation has to keep the order loaded by queryOrder in
         * order to know which order the review belongs to.
         */
        public abstract void uploadReview(double score, String content);

        /**
         * Also takes no arguments; the employId and service the model needs must come from that
         * loaded order.
         */
        public abstract void collectEmploy();
    }
}
