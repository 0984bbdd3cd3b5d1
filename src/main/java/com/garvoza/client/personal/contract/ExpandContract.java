/*
 * Loads the promotion QR data: the presenter asks the model for ExpandData while the view shows
 * loading. The result is handed back through loadInfoResult.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.personal.entry.ExpandData;
import rx.Observable;

/**
 * 推广二维码
 */
public interface ExpandContract {
    interface EModel extends BaseModel {
        Observable<ExpandData> getQrInfo();
    }

    interface EView extends BaseView {
        void showLoading();

        void dismissLoading();

        void loadInfoResult(ExpandData data);
    }

    abstract class Presenter extends BasePresenter<EModel, EView> {
        /**
         * Returns nothing; the outcome reaches the view only by its callbacks.
         */
        public abstract void getQrInfo();
    }
}
