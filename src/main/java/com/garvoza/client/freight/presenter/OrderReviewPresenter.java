/*
 * Fetches one order for a review screen and hands it to the view, with the loading indicator shown
 * only while the request runs. The subscription is registered with mRxManager. On failure the
 * error text is shown and then null is passed to showOrderInfo, so the view must accept a null
 * order.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.OrderReviewContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;

public class OrderReviewPresenter extends OrderReviewContract.Presenter {

    @Override
    public void queryOrder(long orderId) {
        mView.showLoading();
        mRxManager.add(mModel.queryHYOrder(orderId)
                .subscribe(new EObserver<HYOrder>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                        mView.showOrderInfo(null);
                    }

                    @Override
                    public void onNext(HYOrder hyOrder) {
                        mView.dismissLoading();
                        mView.showOrderInfo(hyOrder);
                    }
                }));
    }

    @Override
    public void onStart() {

    }
}
