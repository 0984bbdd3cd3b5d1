/*
 * Loads one errand order for the review screen and shows the loading indicator until the model
 * answers. When the request fails, it shows the error text and then passes null to showOrderInfo.
 */
package com.garvoza.client.paotui.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.paotui.contract.OrderReviewContract;
import com.garvoza.client.paotui.entry.PTOrder;

public class OrderReviewPresenter extends OrderReviewContract.Presenter {

    private long employId;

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
}
