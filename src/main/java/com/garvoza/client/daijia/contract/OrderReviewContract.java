/*
 * The model's one call fetches an order by id for the presenter's queryOrder, and the view offers
 * only the order display and a loading state, so this screen sends nothing back.
 */
package com.garvoza.client.daijia.contract;

import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

/**
 * Read-only view of a rated order.
 */
public interface OrderReviewContract {

    interface ORView extends BaseView {
        void showOrderInfo(DJOrder order);

        void showLoading();

        void dismissLoading();
    }

    interface ORModel extends BaseModel {
        Observable<DJOrder> queryDJOrder(long orderId);
    }

    abstract class Presenter extends BasePresenter<ORModel, ORView> {
        public abstract void queryOrder(long orderId);
    }
}
