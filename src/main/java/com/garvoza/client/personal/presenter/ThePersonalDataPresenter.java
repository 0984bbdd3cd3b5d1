/*
 * Uploads a photo file through the model and, on success, has the view show that same local file.
 * A file that does not exist returns before any loading is shown. Loading is dismissed on both
 * success and error, and errors reach the view as messages.
 */
package com.garvoza.client.personal.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.personal.contract.ThePersonalDataContract;

import java.io.File;

import rx.Observer;

public class ThePersonalDataPresenter extends ThePersonalDataContract.Presenter {


    @Override
    public void onStart() {

    }

    @Override
    public void uploadPhoto(final File file) {
        if (!file.exists()) return;
        mView.showLoading();
        mRxManager.add(mModel.uploadPhoto(file).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Object o) {
                // The view is updated with the local file, not with anything from the upload
                // reply, which is ignored.
                mView.updatePhoto(file);
                mView.dismissLoading();
            }
        }));
    }
}
