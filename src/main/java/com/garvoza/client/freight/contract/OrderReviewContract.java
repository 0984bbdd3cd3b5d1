/*
 * The model's only call fetches a freight order by id for the presenter's queryOrder, and the view
 * has just the order display and a loading state, so nothing is written back.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

/**
 * Contract for viewing a finished and rated order.
 */
public interface OrderReviewContract {

    interface ORView extends BaseView {

        void showOrderInfo(HYOrder order);

        void showLoading();

        void dismissLoading();
    }

    interface ORModel extends BaseModel {

        Observable<HYOrder> queryHYOrder(long orderId);
    }

    abstract class Presenter extends BasePresenter<ORModel, ORView> {

        public abstract void queryOrder(long orderId);
    }
}
