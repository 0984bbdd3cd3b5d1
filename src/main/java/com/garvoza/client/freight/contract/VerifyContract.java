/*
 * The presenter passes the whole FreRequest from the fill screen to the model's createOrder; the
 * view shows loading and has createSucceed and noOrderCompete as outcomes.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

/**
 * Contract for confirming and creating a freight order.
 */
public interface VerifyContract {

    interface VerifyView extends BaseView {

        void showLoading();

        void dismissLoading();

        void createSucceed();

        void noOrderCompete();
    }

    interface VerifyModel extends BaseModel {

        /**
         * Takes the request as one object rather than separate fields; the reply body is typed as
         * Object.
         */
        Observable<Object> createOrder(FreRequest request);
    }

    abstract class Presenter extends BasePresenter<VerifyModel, VerifyView> {

        public abstract void createOrder(FreRequest request);
    }
}
