/*
 * Loads a freight order for review and uploads a score and text for it. queryOrder must succeed
 * first, because uploadReview reads the order id from the cached mOrder and does nothing without
 * it.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.OrderEstimateContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;

public class OrderEstimatePresenter extends OrderEstimateContract.Presenter {

    /**
     * Set from each query response, possibly to null, and left unchanged on error, so an earlier
     * loaded order stays in use after a failed reload.
     */
    private HYOrder mOrder;

    @Override
    public void onStart() {

    }

    @Override
    public void queryOrder(long orderId) {
        mView.showLoading();
        mRxManager.add(mModel.queryHYOrder(orderId)
                .subscribe(new EObserver<HYOrder>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                        // An error passes null to showOrderInfo, the same as an empty response.
                        mView.showOrderInfo(null);
                    }

                    @Override
                    public void onNext(HYOrder hyOrder) {
                        mView.dismissLoading();
                        mOrder = hyOrder;
                        mView.showOrderInfo(hyOrder);
                    }
                }));
    }

    @Override
    public void uploadReview(double score, String content) {
        // Returns without notifying the view when no order is loaded.
        if (mOrder == null) {
            return;
        }

        HYOrder hyOrder = mOrder;

        mView.showLoading();
        mRxManager.add(mModel.uploadHYReview(hyOrder.id, score, content)
                .subscribe(new EObserver<Object>() {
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
