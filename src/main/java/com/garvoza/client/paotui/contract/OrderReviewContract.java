/*
 * MVP contract for the read-only order screen: queryOrder fetches one order through queryPTOrder
 * for showOrderInfo, and there is no upload path.
 */
package com.garvoza.client.paotui.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.paotui.entry.PTOrder;

import rx.Observable;

/**
 * Read-only view of a rated order.
 */
public interface OrderReviewContract {

    interface ORView extends BaseView {
        void showOrderInfo(PTOrder order);

        void showLoading();

        void dismissLoading();
    }

    interface ORModel extends BaseModel {
        Observable<PTOrder> queryPTOrder(long orderId);
    }

    abstract class Presenter extends BasePresenter<ORModel, ORView> {
        public abstract void queryOrder(long orderId);
    }
}
