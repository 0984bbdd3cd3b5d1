/*
 * Drives the in-trip screen. findOne stores the context, shows loading and loads the order; each
 * successful non-null load starts a location client. Each location fix moves the user's marker,
 * saves the position to preferences and, if the order has a driver, asks the model for that
 * driver's position. After onStart registers the presenter with RxBus, each XRunEvent reloads the
 * current order on the main thread. onDestroy unregisters from the bus and stops location updates
 * before the base cleanup.
 */
package com.garvoza.client.zhuanche.presenter;

import android.content.Context;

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
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.RunningContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.entry.ZCPlace;

/**
 * 行程中：加载订单，之后每 10 s 定位一次并查询司机位置；XRunEvent 到来时刷新订单。
 */
public class RunningPresenter extends RunningContract.Presenter implements EBDLocationListener {
    private Context context;
    /**
     * Last order returned by find: null before the first load or after a null response. Both the
     * event handler and the location callback read it.
     */
    private ZCOrder mOrder;
    /**
     * Created lazily on the first successful load and then reused, so reloads do not register the
     * listener a second time.
     */
    private ELocationClient locationClient;

    @Override
    public ZCOrder getOrder() {
        return mOrder;
    }

    @Override
    public void onStart() {
        // Registering is what makes refreshOrder receive XRunEvent; onDestroy undoes it.
        RxBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(XRunEvent event) {
        // Skips the reload when no order is loaded or its id is 0, and reloads without the loading
        // indicator that findOne shows.
        if (mOrder != null && mOrder.id != 0) find(mOrder.id);
    }

    @Override
    public void findOne(Context context, long orderId) {
        // Kept for locateMe, which cannot build a location client without it.
        this.context = context;
        mView.showLoading();
        find(orderId);
    }

    private void find(long orderId) {
        mRxManager.add(mModel.findOne(orderId).subscribe(new EObserver<ZCOrder>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
                // The view is still told, with null, so it gets setOrderInfo on both outcomes.
                mView.setOrderInfo(null);
            }

            @Override
            public void onNext(ZCOrder order) {
                // Stored even when null, so a null response clears the order and later location
                // fixes stop querying the driver.
                mOrder = order;
                mView.dismissLoading();
                if (order == null) mView.showMsg(App.getMyString(R.string.data_error));
                else locateMe();
                mView.setOrderInfo(order);
            }
        }));
    }

    private void locateMe() {
        // Without a context no client can be built, so locating is skipped.
        if (context == null) return;
        if (locationClient == null) {
            locationClient = new ELocationClient(context);
            // The scan span is in milliseconds: 10 * 1000 = 10000, one fix every 10 seconds.
            locationClient.setLocOption(new ELocationClientOption().setScanSpan(10 * 1000));
            locationClient.registerLocationListener(this);
        }
        // A reload after the first one reaches here with the client already running, so start is
        // called only when it is stopped.
        if (!locationClient.isStarted()) locationClient.start();
    }

    @Override
    public void reminderOrder(long orderId) {
        mRxManager.add(mModel.reminderOrder(orderId).subscribe(new EObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Object o) {
                mView.showMsg(App.getMyString(R.string.remind_succeed));
            }
        }));
    }

    @Override
    public void getLineShareUrl(long orderId) {
        mRxManager.add(mModel.getLineShareUrl(orderId).subscribe(new EObserver<String>() {
            @Override
            public void onError(Throwable e) {
                // Failures are only printed: the view gets no message and shareLineResult is not
                // called.
                e.printStackTrace();
            }

            @Override
            public void onNext(String url) {
                mView.shareLineResult(url);
            }
        }));
    }

    @Override
    public void onReceiveLocation(EBDLocation location) {
        // A missing or failed fix is dropped without touching the view.
        if (location == null || !location.isSucceed()) return;
        mView.updateMyLocation(location.getLatitude(), location.getLongitude(), location.getDirection());
        // Coordinates are narrowed from double to float before being saved under lat and lng.
        App.getMyPreferences().edit().putFloat("lat", (float) location.getLatitude())
                .putFloat("lng", (float) location.getLongitude()).apply();
        // With no order, or with employId 0, there is no driver to look up, so the driver marker
        // is cleared instead.
        if (mOrder == null || mOrder.employId == 0) {
            mView.showDriverLocation(null);
            return;
        }
        // One request per fix; with the 10 s scan span this polls the driver every 10 seconds
        // until onDestroy stops the client.
        mRxManager.add(mModel.queryPlace(mOrder.employId).subscribe(new EObserver<ZCPlace>() {
            @Override
            public void onError(Throwable e) {
                mView.showDriverLocation(null);
            }

            @Override
            public void onNext(ZCPlace p) {
                mView.showDriverLocation(p == null ? null : new ELatLng(p.latitude, p.longitude));
            }
        }));
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unRegister(this);
        // Stops only a client that exists and is running, so destroying the presenter before any
        // order has loaded does nothing here.
        if (locationClient != null && locationClient.isStarted()) locationClient.stop();
        super.onDestroy();
    }
}
