/*
 * Loads one order for display and then submits a review of it. queryOrder stores the returned
 * order in mOrder, and uploadReview reads the order id and employId from that stored order. A
 * review can therefore only be sent after a query has succeeded. Each call shows a loading
 * indicator and dismisses it whether the request succeeds or fails.
 */
package com.garvoza.client.daijia.presenter;

import android.content.SharedPreferences;

import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.daijia.contract.OrderEstimateContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;

import rx.Observable;

public class OrderEstimatePresenter extends OrderEstimateContract.Presenter {
    /**
     * Last order returned by queryOrder; a failed query leaves any earlier value in place.
     */
    private DJOrder mOrder;

    @Override
    public void onStart() {

    }

    @Override
    public void queryOrder(long orderId) {
        mView.showLoading();
        Observable<DJOrder> observable = mModel.queryDJOrder(orderId);
        mRxManager.add(observable
                .subscribe(new EObserver<DJOrder>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                        // Passing null hands the view an order-less result after the error
                        // message.
                        mView.showOrderInfo(null);
                    }

                    @Override
                    public void onNext(DJOrder order) {
                        mView.dismissLoading();
                        mOrder = order;
                        mView.showOrderInfo(order);
                    }
                }));
    }

    @Override
    public void uploadReview(double score, String content) {
        // Without a loaded order there is nothing to review, so the call returns without a request
        // or a message.
        if (mOrder == null) {
            return;
        }
        // Read once into a local so the request uses the order that was loaded when the review was
        // started.
        DJOrder order = mOrder;
        SharedPreferences prefs = App.getMyPreferences();
        // The stored phone is encrypted and is decrypted with AesUtil.KEY before sending; a
        // missing entry yields null.
        String phone = prefs.getString("phone", null);
        phone = AesUtil.aesDecrypt(phone, AesUtil.KEY);
        mView.showLoading();
        // The review carries the stored order's id and employId along with the decrypted phone,
        // which is null when no phone was saved.
        Observable<Object> observable = mModel.uploadDJReview(order.id, score, content, order.employId, phone);
        mRxManager.add(observable
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object result) {
                        mView.dismissLoading();
                        mView.evaluateSucceed();
                    }
                }));
    }
}
