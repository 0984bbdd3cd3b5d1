/*
 * Shows a running order by loading it by id and, once it loads, tracking the user's location and
 * the driver's position for the view. findOne sets the context that locateMe needs, so location
 * tracking starts only after findOne has loaded a non-null order. Each successful location fix
 * updates the view, saves the position in app preferences and then asks for the driver's place
 * using the order's employId. While the presenter is registered on RxBus, from onStart until
 * onDestroy, an XRunEvent reloads the current order. onDestroy unregisters from the bus and stops
 * the location client.
 */
package com.garvoza.client.zhuanxian.presenter;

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
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.contract.ZXRunningContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.entry.ZXPlace;

import rx.Observer;

public class ZXRunPresenter extends ZXRunningContract.Presenter implements EBDLocationListener {
    private static final String TAG = "RunningPresenter";
    private Context context;
    /**
     * Replaced by every successful load, including a null result, and read by refreshOrder and
     * queryDriverPlace.
     */
    private ZXOrder mOrder;
    /**
     * Created once and then reused, so repeated order reloads never register this listener twice.
     */
    private ELocationClient locationClient;

    @Override
    public ZXOrder getOrder() {
        return mOrder;
    }

    @Override
    public void onStart() {
        RxBus.getDefault().register(this);
    }

    private void locateMe() {
        if (context == null)
            return;
        if (locationClient == null) {
            locationClient = new ELocationClient(context);
            // Asks for fixes with a scan span of 10 * 1000, so onReceiveLocation keeps being
            // called until onDestroy stops the client.
            locationClient.setLocOption(new ELocationClientOption().setScanSpan(10 * 1000));
            locationClient.registerLocationListener(this);
        }
        // Starting only when not yet started lets each reload call locateMe again without
        // restarting tracking.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(XRunEvent xRunEvent) {
        // Does nothing until an order with a non-zero id has loaded. Unlike findOne, it reloads
        // without showing a loader.
        if (mOrder == null || mOrder.orderId == 0)
            return;
        find(mOrder.orderId);
    }

    @Override
    public void findOne(Context context, long orderId) {
        // Must be set before find, because locateMe returns early while the context is null.
        this.context = context;
        mView.showLoading();
        find(orderId);
    }

    private void find(long orderId) {
        mRxManager.add(mModel.findOne(orderId)
                .subscribe(new Observer<ZXOrder>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                        // The view is cleared, but mOrder keeps the last loaded order, so
                        // refreshes still use its id.
                        mView.setOrderInfo(null);
                    }

                    @Override
                    public void onNext(ZXOrder order) {
                        mOrder = order;
                        mView.dismissLoading();
                        // Location tracking starts only for a real order. A null order still
                        // reaches setOrderInfo so the view can clear itself.
                        if (order == null)
                            mView.showMsg(App.getMyString(R.string.base_data_error));
                        else
                            locateMe();
                        mView.setOrderInfo(order);
                    }
                }));
    }

    @Override
    public void reminderOrder(long orderId) {
        mRxManager.add(mModel.reminderOrder(orderId)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object obj) {
                        mView.showMsg(App.getMyString(R.string.remind_succeed));
                    }
                }));
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unRegister(this);
        if (locationClient != null && locationClient.isStarted())
            locationClient.stop();
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(EBDLocation location) {
        if (location != null && location.isSucceed()) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            float accuracy = location.getAccuracy();
            mView.updateMyLocation(latitude, longitude, accuracy);
            SharedPreferences.Editor editor = App.getMyPreferences().edit();
            // Latitude and longitude are cast from double to float before saving, so the stored
            // values carry less precision than the view receives.
            editor.putFloat("lat", (float) latitude).putFloat("lng", (float) longitude).putFloat("accuracy", accuracy).apply();
            LogUtil.d(TAG, "lat:" + latitude + ", lng:" + longitude);
            // The driver's place is polled on every successful fix, so it follows the location
            // scan rate.
            queryDriverPlace();
        } else {
            // The error text is logged only when a location object exists, but the message is
            // shown on every failure.
            if (location != null)
                LogUtil.e(TAG, "定位失败," + location.getErrorStr());
            mView.showMsg("定位失败");
        }
    }

    private void queryDriverPlace() {
        // With no order or an employId of 0, the driver marker is cleared instead of sending a
        // request.
        if (mOrder == null || mOrder.employId == 0) {
            mView.showDriverLocation(null);
            return;
        }
        mRxManager.add(mModel.queryPlace(mOrder.employId)
                .subscribe(new Observer<ZXPlace>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(ExceptionUtil.message(e));
                        mView.showDriverLocation(null);
                    }

                    @Override
                    public void onNext(ZXPlace place) {
                        // Any failure, whether an error or a null place, clears the driver marker
                        // instead of leaving an old position.
                        if (place == null)
                            mView.showDriverLocation(null);
                        else
                            mView.showDriverLocation(new ELatLng(place.latitude, place.longitude));
                    }
                }));
    }
}
