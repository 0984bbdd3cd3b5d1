/*
 * Loads one order for display and submits a score and text review for it. queryOrder keeps the
 * loaded order in mOrder, and uploadReview reads the orderId from there. A review can therefore be
 * sent only after a query has succeeded.
 */
package com.garvoza.client.zhuanxian.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.zhuanxian.contract.OrderEstimateContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

import rx.Observable;

public class OrderEstimatePresenter extends OrderEstimateContract.Presenter {

    private ZXOrder mOrder;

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
                mOrder = order;
                mView.showOrderInfo(order);
            }
        }));
    }

    @Override
    public void uploadReview(double score, String content) {
        // Without a loaded order the call returns silently, with no loading indicator or message.
        if (mOrder == null) {
            return;
        }
        // A local copy of the reference, so the request uses the order held when the upload
        // started.
        ZXOrder order = mOrder;
        mView.showLoading();
        Observable<Object> objectObservable = mModel.uploadZXReview(order.orderId, score, content);
        mRxManager.add(objectObservable.subscribe(new EObserver<Object>() {

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Object o) {
                mView.dismissLoading();
                mView.evaluateSucceed();
            }
        }));
    }
}
