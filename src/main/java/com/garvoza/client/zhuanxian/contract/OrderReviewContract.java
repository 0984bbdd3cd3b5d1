/*
 * Contract for showing an order that already has a review. The presenter asks the model for one
 * order by id and hands it to showOrderInfo. The view's only other calls are showLoading and
 * dismissLoading.
 */
package com.garvoza.client.zhuanxian.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

import rx.Observable;

/**
 * 专线已评价订单
 */
public interface OrderReviewContract {
    interface ORView extends BaseView {
        void showOrderInfo(ZXOrder order);

        void showLoading();

        void dismissLoading();
    }

    interface ORModel extends BaseModel {
        Observable<ZXOrder> queryZXOrder(long orderId);
    }

    abstract class Presenter extends BasePresenter<ORModel, ORView> {
        public abstract void queryOrder(long orderId);
    }
}
