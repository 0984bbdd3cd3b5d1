/*
 * Declares the order review screen's contract. The presenter queries an order through the model
 * and passes it to the view, then uploads a score and text through the model and reports success.
 * The view can show and hide a loading state around these calls.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

/**
 * Description: 评价界面的接口
 * Name:OrderEstimateContract
 * Overview:评价界面的接口
 */
public interface OrderEstimateContract {

    interface OEView extends BaseView {

        void showOrderInfo(HYOrder order);

        void evaluateSucceed();

        void showLoading();

        void dismissLoading();

    }

    interface OEModel extends BaseModel {

        Observable<HYOrder> queryHYOrder(long orderId);

        Observable<Object> uploadHYReview(long orderId, double score, String content);

    }

    abstract class Presenter extends BasePresenter<OEModel, OEView> {

        public abstract void queryOrder(long orderId);

        /**
         * Unlike the model's upload, this takes no order id, so an implementation has to supply
         * the id itself.
         */
        public abstract void uploadReview(double score, String content);

    }

}
