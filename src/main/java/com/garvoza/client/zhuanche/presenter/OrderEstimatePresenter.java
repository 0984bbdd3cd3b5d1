/*
 * Loads one order for the estimate screen and keeps it in mOrder, which both the review upload and
 * the driver collect read later. The order of calls matters: uploadReview and collectEmploy return
 * silently, with no message, until queryOrder has stored a non-null order.
 */
package com.garvoza.client.zhuanche.presenter;

import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.OrderEstimateContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;

public class OrderEstimatePresenter extends OrderEstimateContract.Presenter {


    /**
     * Assigned on every successful query, even when the value is null, and left untouched on
     * error, so a failed reload keeps the earlier order.
     */
    private ZCOrder mOrder;

    @Override
    public void queryOrder(long orderId) {
        mView.showLoading();
        Observable<ZCOrder> observable = mModel.queryZCOrder(orderId);
        mRxManager.add(observable.subscribe(new EObserver<ZCOrder>() {
            @Override
            public void onNext(ZCOrder zcOrder) {
                mView.dismissLoading();
                mOrder = zcOrder;
                mView.showOrderInfo(zcOrder);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(throwable));
                // After an error the view is given null and shows no order, while mOrder keeps its
                // previous value.
                mView.showOrderInfo(null);
            }
        }));
    }

    @Override
    public void uploadReview(double starCount, String content) {
        if(mOrder == null){
            return;
        }

        // The review is sent for the stored order's id rather than a passed-in id, so it follows
        // the last successful query.
        long orderId = mOrder.id;

        mView.showLoading();
        Observable<Object> observable =
                mModel.uploadZCReview(orderId, starCount, content);
        mRxManager.add(observable.subscribe(new EObserver<Object>() {
            @Override
            public void onNext(Object o) {
                mView.dismissLoading();
                mView.evaluateSucceed();
            }

            @Override
            public void onError(Throwable throwable) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(throwable));
            }
        }));
    }

    @Override
    public void collectEmploy() {
        if(mOrder == null){
            return;
        }
        Observable<Object> observable =
                mModel.collectEmploy(mOrder.employId, "zhuanche");
        mRxManager.add(observable.subscribe(new EObserver<Object>() {
            @Override
            public void onNext(Object result) {
                mView.showMsg(App.getMyString(R.string.base_collect_succeed));
            }

            @Override
            public void onError(Throwable throwable) {
                mView.showMsg(ExceptionUtil.message(throwable));
            }
        }));
    }

    @Override
    public void onStart() {

    }
}
