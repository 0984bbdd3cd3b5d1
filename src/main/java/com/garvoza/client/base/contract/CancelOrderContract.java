/*
 * Declares the MVP pieces for cancelling an order: a view that only shows and hides loading, and a
 * model and presenter that both take the order type, id and reason.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

public interface CancelOrderContract {
    interface COCView extends BaseView {
        void showLoading();

        void dismissLoading();
    }

    /**
     * cancelOrder returns null for an order type it does not know.
     */
    interface COCModel extends BaseModel {
        Observable<Object> cancelOrder(int type, long orderId, String reason);
    }

    abstract class Presenter extends BasePresenter<BaseModel, COCView> {
        public abstract void cancelOrder(int type, long orderId, String reason);
    }
}
