/*
 * Defines the MVP contract for the saved-drivers screen: the presenter asks the model for the
 * saved drivers or to remove one by employId, then hands the list and an int state to the view.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * 我的司机
 */
public interface CollectContract {
    interface CCView extends BaseView {
        void showEmploys(List<Driver> employs);

        void switchState(int state);
    }

    interface CCModel extends BaseModel {
        Observable<List<Driver>> queryEmploy();

        Observable<Object> removeEmploy(long employId);
    }

    abstract class Presenter extends BasePresenter<CCModel, CCView> {
        public abstract void queryEmploy();

        public abstract void removeEmploy(long employId);
    }
}
