/*
 * Feeds the map screen with freight types, nearby drivers for a position and type, and events,
 * each as an independent request whose result goes straight to the view. When the type or driver
 * query fails, a message is shown and null is passed to the view, while event failures are only
 * printed.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.freight.contract.MapHYContract;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.utils.LogUtil;

import java.util.List;

import rx.Observer;

public class MapHYPresenter extends MapHYContract.Presenter {

    private static final String TAG = "MapHYPresenter";

    @Override
    public void onStart() {

    }

    @Override
    public void queryFreightType() {
        mRxManager.add(mModel.queryFreightType()
                .subscribe(new Observer<List<FreightType>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(ExceptionUtil.message(e));
                        mView.showTypes(null);
                    }

                    @Override
                    public void onNext(List<FreightType> freightTypes) {
                        mView.showTypes(freightTypes);
                    }
                }));
    }

    @Override
    public void queryNearDrivers(double latitude, double longitude, long typeId) {
        // A coordinate of exactly 0 on either axis is taken as no position and no request is sent;
        // for example, (0, 116.4) is rejected.
        if (latitude == 0 || longitude == 0) {
            LogUtil.e(TAG, "dai jia latitude or longitude is 0");
            return;
        }

        mRxManager.add(mModel.queryFreightDriver(latitude, longitude, typeId)
                .subscribe(new Observer<List<Driver>>() {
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
                        // The list goes to the view as received, including null or empty.
                        mView.showDriver(drivers);
                    }
                }));
    }

    @Override
    public void queryEvent() {
        mRxManager.add(mModel.queryEvent()
                .subscribe(new EObserver<List<Event>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failure gives no message and no view update, so the view keeps
                        // whatever events it already has.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Event> events) {
                        mView.showEvents(events);
                    }
                }));
    }
}
