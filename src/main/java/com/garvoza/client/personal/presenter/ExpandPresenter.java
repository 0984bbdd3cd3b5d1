/*
 * Fetches the QR information on request, with a loading state around the call, and passes either
 * the data or the error message to the view.
 */
package com.garvoza.client.personal.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.personal.contract.ExpandContract;
import com.garvoza.client.personal.entry.ExpandData;

import rx.Observer;

public class ExpandPresenter extends ExpandContract.Presenter{
    @Override
    public void onStart() {}

    @Override
    public void getQrInfo() {
        mView.showLoading();
        mRxManager.add(mModel.getQrInfo().subscribe(new Observer<ExpandData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(ExpandData expandData) {
                mView.dismissLoading();
                // The received data is passed on as it is, with no null check here.
                mView.loadInfoResult(expandData);
            }
        }));
    }
}
