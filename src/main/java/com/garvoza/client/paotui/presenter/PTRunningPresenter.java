/*
 * Tracks an errand order while it runs: findOne loads the order, each loaded order starts periodic
 * location updates, and each location fix updates the user's marker, stores the position in app
 * preferences and asks for the runner's place. An XRunEvent on the bus reloads the current order,
 * so onStart must register with RxBus before such events can arrive. onDestroy unregisters and
 * stops the location client. mOrder is shared by these paths and decides whether a refresh or a
 * runner lookup can happen.
 */
package com.garvoza.client.paotui.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvoza.client.base.entry.XRunEvent;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.location.EBDLocation;
import com.garvoza.client.lib.location.EBDLocationListener;
import com.garvoza.client.lib.location.ELocationClient;
import com.garvoza.client.lib.location.ELocationClientOption;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.rxbus.Subscribe;
import com.garvoza.client.lib.rxbus.ThreadMode;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.contract.PTRunningContract;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.paotui.entry.PTPlace;

import rx.Observer;

public class PTRunningPresenter extends PTRunningContract.Presenter
        implements EBDLocationListener {

    private static final String TAG = "PTRunningPresenter";

    private ELocationClient locationClient;
    /**
     * Stored by findOne and needed to create the location client; until findOne has run, locateMe
     * does nothing.
     */
    private Context context;

    private PTOrder mOrder;

    public PTOrder getOrder() {
        return this.mOrder;
    }

    @Override
    public void onStart() {
        RxBus.getDefault().register(this);
    }

    /**
     * 启动定位
     */
    private void locateMe() {
        // The client is built and this listener registered only once, with a scan span of 10 *
        // 1000. Later calls only start it again if it is stopped, so repeated order loads add no
        // extra listeners.
        if (context == null) return;
        if (locationClient == null) {
            locationClient = new ELocationClient(context);
            ELocationClientOption option = new ELocationClientOption().setScanSpan(10 * 1000);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(this);
        }
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(XRunEvent event) {
        // Refreshes reuse the current order's id and skip the loading indicator; if no order has
        // loaded yet, the event is ignored.
        if (mOrder == null || mOrder.orderId == 0) {
            return;
        }

        find(mOrder.orderId);
    }

    @Override
    public void findOne(Context context, long orderId) {
        this.context = context;
        mView.showLoading();
        find(orderId);
    }

    private void find(long orderId) {
        mRxManager.add(mModel.findOne(orderId).subscribe(new Observer<PTOrder>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
                mView.setOrderInfo(null);
            }

            @Override
            public void onNext(PTOrder order) {
                mOrder = order;
                mView.dismissLoading();
                // mOrder is overwritten even with null, which also blocks later refresh events and
                // runner lookups until a valid order loads.
                if (order == null) {
                    mView.showMsg(App.getMyString(R.string.base_data_error));
                } else {
                    locateMe();
                }
                mView.setOrderInfo(order);
            }
        }));
    }

    @Override
    public void reminderOrder(long orderId) {
        mRxManager.add(mModel.reminderOrder(orderId).subscribe(new EObserver<Object>() {
            @Override
            public void onNext(Object o) {
                mView.showMsg(App.getMyString(R.string.remind_succeed));
            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(ExceptionUtil.message(e));
            }
        }));
    }

    @Override
    public void onReceiveLocation(EBDLocation location) {
        if (location != null && location.isSucceed()) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            float accuracy = location.getAccuracy();

            mView.updateMyLocation(lat, lng, accuracy);

            // The latest fix is saved as floats under lat, lng and accuracy, replacing any earlier
            // values.
            SharedPreferences.Editor editor = App.getMyPreferences().edit();
            editor.putFloat("lat", (float) lat);
            editor.putFloat("lng", (float) lng);
            editor.putFloat("accuracy", accuracy);
            editor.apply();

            queryDriverPlace();
        } else {
            // A failed fix shows a message even when location is null; the detailed error is
            // logged only when a location object exists.
            if (location != null) {
                LogUtil.e(TAG, "定位失败," + location.getErrorStr());
            }
            mView.showMsg("定位失败");
        }
    }

    private void queryDriverPlace() {
        // A runner position is requested only when an order exists with a nonzero employId and a
        // nonzero status; otherwise the runner marker is cleared.
        if (mOrder == null || mOrder.employId == 0 || mOrder.status == 0) {
            mView.showDriverLocation(null);
            return;
        }

        mRxManager.add(mModel.queryPTPlace(mOrder.employId).subscribe(new Observer<PTPlace>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(ExceptionUtil.message(e));
                mView.showDriverLocation(null);
            }

            @Override
            public void onNext(PTPlace pPTPlace) {
                if (pPTPlace != null) {
                    mView.showDriverLocation(new ELatLng(pPTPlace.lat, pPTPlace.lng));
                } else {
                    mView.showDriverLocation(null);
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unRegister(this);
        // Location updates stop before the base cleanup runs; if no order ever loaded, no client
        // exists and only the bus registration is undone.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }
}
