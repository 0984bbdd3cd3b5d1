/*
 * Shows one order on the review screen and lets the user collect its driver. queryOrder records
 * the order's employId in a field, and collectEmploy later sends that field.
 */
package com.garvoza.client.zhuanche.presenter;

import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.OrderReviewContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;
import rx.Observer;

public class OrderReviewPresenter extends OrderReviewContract.Presenter{

    /**
     * Stays 0 until a non-null order arrives, and keeps its previous value when a query fails or
     * returns null.
     */
    private long employId;

    @Override
    public void onStart() {

    }

    @Override
    public void queryOrder(long orderId) {
        mView.showLoading();
        Observable<ZCOrder> observable = mModel.queryZCOrder(orderId);
        mRxManager.add(observable.subscribe(new EObserver<ZCOrder>() {
            @Override
            public void onNext(ZCOrder zcOrder) {
                mView.dismissLoading();
                mView.showOrderInfo(zcOrder);
                // The view is shown the order even when it is null; only the employId update needs
                // a non-null order.
                if(zcOrder != null){
                    employId = zcOrder.employId;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(throwable));
                mView.showOrderInfo(null);
            }
        }));
    }

    @Override
    public void collectEmploy() {
        // Nothing is checked here, so if no order has loaded yet, the request goes out with
        // employId 0.
        Observable<Object> observable =
                mModel.collectEmploy(employId, "zhuanche");
        // A plain Observer is used here, so onCompleted has to be written, but it does nothing.
        mRxManager.add(observable.subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.showMsg(ExceptionUtil.message(throwable));
            }

            @Override
            public void onNext(Object result) {
                mView.showMsg(App.getMyString(R.string.base_collect_succeed));
            }
        }));
    }
}
