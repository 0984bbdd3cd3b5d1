/*
 * Loads the user's collected drivers through the model and turns each outcome into a view state. A
 * driver is removed by a separate request, and the whole list is reloaded once that removal
 * succeeds. Both requests register their subscriptions with mRxManager.
 */
package com.garvoza.client.zhuanche.presenter;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.zhuanche.contract.CollectContract;

import java.util.List;

import rx.Observable;

public class CollectPresenter extends CollectContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void queryEmploy() {
        // The view is switched to state 10002 before the request, so every call passes through
        // that state, including the reload after a removal.
        mView.switchState(10002);
        Observable<List<Driver>> observable = mModel.queryEmploy();
        mRxManager.add(observable.subscribe(new EObserver<List<Driver>>() {
            @Override
            public void onNext(List<Driver> list) {
                // A null list and a request error both end in state 10004, and an empty list gets
                // its own state 10005, so only a non-empty list reaches showEmploys.
                if (list == null) {
                    mView.switchState(10004);
                } else if (list.isEmpty()) {
                    mView.switchState(10005);
                } else {
                    mView.showEmploys(list);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mView.switchState(10004);
                mView.showMsg(ExceptionUtil.message(throwable));
            }
        }));
    }

    @Override
    public void removeEmploy(long employId) {
        Observable<Object> observable = mModel.removeEmploy(employId);
        mRxManager.add(observable.subscribe(new EObserver<Object>() {
            @Override
            public void onNext(Object result) {
                // Success carries no data to use, so the list is fetched again to drop the removed
                // driver. On failure the list stays as shown and only the message appears.
                queryEmploy();
            }

            @Override
            public void onError(Throwable throwable) {
                mView.showMsg(ExceptionUtil.message(throwable));
            }
        }));
    }

}
