/*
 * Profile photo upload: the presenter passes a File to the model, which returns an untyped result,
 * and then hands the same kind of File to the view.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import java.io.File;
import rx.Observable;

/**
 * 个人资料, 上传头像
 */
public interface ThePersonalDataContract {
    interface TModel extends BaseModel {
        Observable<Object> uploadPhoto(File photo);
    }

    interface TView extends BaseView {
        void showLoading();

        void dismissLoading();

        /**
         * Receives the File itself, not an address from the server.
         */
        void updatePhoto(File photo);
    }

    abstract class Presenter extends BasePresenter<TModel, TView> {
        public abstract void uploadPhoto(File photo);
    }
}
