/*
 * Rating a finished rental: the presenter passes order id, score and text to the model, and the
 * view shows loading and then success.
 */
package com.garvoza.client.rentcar.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import rx.Observable;

/**
 * 租车评价
 */
public interface RentEstimateContract {
    interface RentEstimateModel extends BaseModel {
        /**
         * score is a double, so half scores pass through unchanged.
         */
        Observable<Object> rate(long id, double score, String text);
    }

    interface RentEstimateView extends BaseView {
        void showLoading();

        void dismissLoading();

        void rateSucceed();
    }

    abstract class Presenter extends BasePresenter<RentEstimateModel, RentEstimateView> {
        public abstract void rate(long id, double score, String text);
    }
}
