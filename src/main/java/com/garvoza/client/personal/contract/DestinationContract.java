/*
 * Sets a frequent destination: the presenter looks up the current place for the view and sends a
 * chosen Site to the model. The model returns an untyped result while the view shows loading.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import rx.Observable;

/**
 * 常用目的地
 */
public interface DestinationContract {
    interface DCModel extends BaseModel {
        Observable<Object> updateUsuallyAddress(Site site);
    }

    interface DCView extends BaseView {
        void showLoading();

        void dismissLoading();

        void showCurrentPlace(Site site);
    }

    abstract class Presenter extends BasePresenter<DCModel, DCView> {
        /**
         * Takes no arguments; its result reaches the view through showCurrentPlace rather than a
         * return value.
         */
        public abstract void queryCurrentPlace();

        public abstract void updateUsuallyAddress(Site site);
    }
}
