/*
 * Drives an order-details screen. cancelRentOrder sends a cancel request for one order and reports
 * the outcome to the view. queryPhone fetches the shop record in the background and keeps its
 * phone number in shopPhone for later use. Each request's subscription is handed to mRxManager.
 */
package com.garvoza.client.rentcar.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.rentcar.contract.RentOrderDetailsContract;
import com.garvoza.client.rentcar.entry.RentStore;

import rx.Observer;

public class RentOrderDetailsPresenter extends RentOrderDetailsContract.Presenter {

    /**
     * Filled asynchronously by queryPhone and null until a non-null store arrives, so readers must
     * cope with null right after the request or after a failed one.
     */
    public String shopPhone;

    @Override
    public void onStart() {

    }

    @Override
    public void cancelRentOrder(long orderId) {
        // The loading indicator is dismissed in both onError and onNext, so it never outlives a
        // request that ends either way.
        mView.showLoading();
        mRxManager.add(mModel.cancelRentOrder(orderId).subscribe(new Observer<Object>() {

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Object o) {
                mView.dismissLoading();
                mView.cancelSucceed();
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    @Override
    public void queryPhone(long shopId) {
        // No loading indicator here; the lookup runs silently and only a failure is shown to the
        // user.
        mRxManager.add(mModel.queryPhone(shopId).subscribe(new EObserver<RentStore>() {

            @Override
            public void onError(Throwable e) {
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(RentStore rentStore) {
                if (rentStore != null) {
                    shopPhone = rentStore.phone;
                }
            }
        }));
    }

}
