/*
 * Loads a single order and passes it to the view, with a loading indicator shown around the
 * request. Unlike the estimate presenter, it keeps no copy of the order.
 */
package com.garvoza.client.zhuanxian.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.zhuanxian.contract.OrderReviewContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

import rx.Observable;

public class OrderReviewPresenter extends OrderReviewContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void queryOrder(long mOrderId) {
        mView.showLoading();
        Observable<ZXOrder> observable = mModel.queryZXOrder(mOrderId);
        mRxManager.add(observable.subscribe(new EObserver<ZXOrder>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
                // A failed query still calls showOrderInfo, with null, after the error message.
                mView.showOrderInfo(null);
            }

            @Override
            public void onNext(ZXOrder order) {
                mView.dismissLoading();
                mView.showOrderInfo(order);
            }
        }));
    }
}
