/*
 * Fetches a single order by id and hands it to the view, with a loading indicator around the
 * request. On failure the view gets the error message and then null in place of the order. On
 * success it gets the order itself.
 */
package com.garvoza.client.daijia.presenter;

import com.garvoza.client.daijia.contract.OrderReviewContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;

import rx.Observable;

public class OrderReviewPresenter extends OrderReviewContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void queryOrder(long orderId) {
        mView.showLoading();
        Observable<DJOrder> observable = mModel.queryDJOrder(orderId);
        mRxManager.add(observable.subscribe(new EObserver<DJOrder>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
                mView.showOrderInfo(null);
            }

            @Override
            public void onNext(DJOrder order) {
                mView.dismissLoading();
                mView.showOrderInfo(order);
            }
        }));
    }
}
