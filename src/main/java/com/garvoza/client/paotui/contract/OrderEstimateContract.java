/*
 * MVP contract for rating an order. The model's queryPTOrder supplies the order for showOrderInfo,
 * and uploadPTReview sends the score and text; success is reported to the view with
 * evaluateSucceed. The view also offers showLoading and dismissLoading for the presenter.
 */
package com.garvoza.client.paotui.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.paotui.entry.PTOrder;

import rx.Observable;

/**
 * Rating screen: shows the order's driver and uploads the passenger's score and comment.
 */
public interface OrderEstimateContract {

    interface OEView extends BaseView {
        void showOrderInfo(PTOrder order);

        void evaluateSucceed();

        void showLoading();

        void dismissLoading();
    }

    interface OEModel extends BaseModel {
        Observable<PTOrder> queryPTOrder(long orderId);

        Observable<Object> uploadPTReview(long orderId, double score, String content);
    }

    abstract class Presenter extends BasePresenter<OEModel, OEView> {
        public abstract void queryOrder(long orderId);

        /**
         * Takes only the score and text, unlike the model's uploadPTReview, which also needs the
         * order id.
         */
        public abstract void uploadReview(double score, String content);
    }
}
