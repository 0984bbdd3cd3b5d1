/*
 * Submits a new freight order built from a FreRequest and reports the outcome to the view. A null
 * request is logged and dropped before any loading indicator is shown. Otherwise the request goes
 * through mModel.createOrder, and on failure the error message decides which of two view callbacks
 * runs.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.VerifyContract;
import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.utils.LogUtil;

public class VerifyPresenterImpl extends VerifyContract.Presenter {

    private static final String TAG = "VerifyPresenterImpl";

    @Override
    public void createOrder(FreRequest freRequest) {
        if (freRequest == null) {
            LogUtil.e(TAG, "parameter is null");
            return;
        }
        mView.showLoading();
        mRxManager.add(mModel.createOrder(freRequest)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        // The error text "no_order_compete" goes to noOrderCompete instead of
                        // being shown. Any other message is displayed as it is.
                        if ("no_order_compete".equals(ExceptionUtil.message(e))) {
                            mView.noOrderCompete();
                        } else {
                            mView.showMsg(ExceptionUtil.message(e));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoading();
                        mView.createSucceed();
                    }
                }));
    }

    @Override
    public void onStart() {

    }
}
