/*
 * Loads an errand order for the rating screen and keeps it in mOrder so that uploadReview can
 * submit a score and comment against that order's id. Both calls show the loading indicator and
 * dismiss it on success or on error.
 */
package com.garvoza.client.paotui.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.paotui.contract.OrderEstimateContract;
import com.garvoza.client.paotui.entry.PTOrder;

public class OrderEstimatePresenter extends OrderEstimateContract.Presenter {

    /**
     * Set only by a successful queryOrder; a failed query leaves any earlier order in place.
     */
    private PTOrder mOrder;

    @Override
    public void onStart() {

    }

    @Override
    public void queryOrder(long orderId) {
        mView.showLoading();
        mRxManager.add(mModel.queryPTOrder(orderId).subscribe(new EObserver<PTOrder>() {

            @Override
            public void onNext(PTOrder order) {
                mView.dismissLoading();
                mOrder = order;
                mView.showOrderInfo(order);
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
                mView.showOrderInfo(null);
            }
        }));
    }

    @Override
    public void uploadReview(double score, String comments) {
        // Reviews submitted before an order has loaded are dropped, with no message and no loading
        // state.
        if (mOrder == null) return;
        PTOrder order = mOrder;
        mView.showLoading();
        mRxManager.add(mModel.uploadPTReview(order.orderId, score, comments).subscribe(new EObserver<Object>() {
            @Override
            public void onNext(Object o) {
                mView.dismissLoading();
                mView.evaluateSucceed();
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }
        }));
    }
}
