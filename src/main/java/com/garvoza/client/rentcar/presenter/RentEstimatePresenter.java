/*
 * Submits a rating with a score and review text for the given id. A loading indicator shows until
 * the request ends, and then the view gets either success or the error message.
 */
package com.garvoza.client.rentcar.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.rentcar.contract.RentEstimateContract;

public class RentEstimatePresenter extends RentEstimateContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void rate(long id, double score, String appraisecontent) {
        mView.showLoading();
        mRxManager.add(mModel
                .rate(id, score, appraisecontent)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object object) {
                        // Any emitted value counts as success; its content is ignored.
                        mView.dismissLoading();
                        mView.rateSucceed();
                    }
                }));
    }
}
