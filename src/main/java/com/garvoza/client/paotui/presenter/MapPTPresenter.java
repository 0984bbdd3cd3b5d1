/*
 * Presenter for the errand publishing screen: it loads errand types, nearby drivers and events
 * from the model and forwards each result to the view, adding every subscription to mRxManager.
 * Type and driver failures show a message and pass null to the view, while event failures are only
 * printed.
 */
package com.garvoza.client.paotui.presenter;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.paotui.contract.MapPTContract;
import com.garvoza.client.paotui.entry.PTType;

import java.util.List;

import rx.Observer;

/**
 * 发布需求页p
 */

public class MapPTPresenter extends MapPTContract.Presenter {
    private static final String TAG = "MapPTPresenter";

    @Override
    public void queryErrandType() {
        mRxManager.add(mModel.queryErrandType().subscribe(new Observer<List<PTType>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(ExceptionUtil.message(e));
                // Null is sent so that the view still gets an answer for the type list after a
                // failure.
                mView.showTypes(null);
            }

            @Override
            public void onNext(List<PTType> types) {
                mView.showTypes(types);
            }
        }));
    }

    @Override
    public void queryNearDrivers(double lat, double lng) {
        // A latitude or longitude of exactly 0 counts as no fix: the request is skipped, only a
        // log line is written, and the view's driver list is left as it was.
        if (lat == 0 || lng == 0) {
            LogUtil.e(TAG, "latitude or longitude is 0");
            return;
        }
        mRxManager.add(mModel.queryErrandDriver(lat, lng).subscribe(new Observer<List<Driver>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(ExceptionUtil.message(e));
                mView.showDriver(null);
            }

            @Override
            public void onNext(List<Driver> drivers) {
                mView.showDriver(drivers);
            }
        }));
    }

    @Override
    public void queryEvent() {
        mRxManager.add(mModel.queryEvent().subscribe(new EObserver<List<Event>>() {
            @Override
            public void onNext(List<Event> events) {
                mView.showEvents(events);
            }

            @Override
            public void onError(Throwable e) {
                // Event errors never reach the view, so the screen keeps whatever events it
                // already shows.
                e.printStackTrace();
            }
        }));
    }


    @Override
    public void onStart() {

    }

}
