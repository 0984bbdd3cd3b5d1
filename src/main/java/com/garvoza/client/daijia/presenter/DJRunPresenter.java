/*
 * Drives the running-order screen: findOne loads an order, and each successful load calls locateMe
 * to start the location client. Every successful fix updates the view, stores the position in
 * shared preferences and then asks the model for the driver's place. Order state lives in mOrder
 * and is reused by RxBus XRunEvent refreshes and driver queries. onStart registers on the bus, and
 * onDestroy unregisters and stops a running client.
 */
package com.garvoza.client.daijia.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvoza.client.base.entry.XRunEvent;
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.contract.DJRunningContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.daijia.entry.DJPlace;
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

import rx.Observer;

public class DJRunPresenter extends DJRunningContract.Presenter implements EBDLocationListener {

    private static final String TAG = "DJRunningPresenter";
    /**
     * Set only by findOne; until then locateMe returns at once.
     */
    private Context mContext;
    /**
     * Last result of find, possibly null after a bad response; refreshOrder and queryDriverPlace
     * both read it.
     */
    private DJOrder mOrder;
    private ELocationClient locationClient;

    @Override
    public DJOrder getOrder() {
        return mOrder;
    }

    @Override
    public void onStart() {
        RxBus.getDefault().register(this);
    }

    // mOrder 刷新司机位置
    private void queryDriverPlace() {
        // An order with employId 0 has no driver to query, so the driver marker is cleared
        // instead; the same clearing happens on a request error or a null place.
        if(mOrder != null && mOrder.employId != 0){
            mRxManager.add(mModel.queryPlace(mOrder.employId).subscribe(new Observer<DJPlace>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    mView.showMsg(ExceptionUtil.message(e));
                    mView.showDriverLocation(null);
                }

                @Override
                public void onNext(DJPlace daiJiaPlace) {
                    if (daiJiaPlace != null) {
                        mView.showDriverLocation(new ELatLng(
                                daiJiaPlace.lat, daiJiaPlace.lng));
                    } else {
                        mView.showDriverLocation(null);
                    }
                }
            }));
        } else {
            mView.showDriverLocation(null);
        }
    }

    // locate my location
    private void locateMe() {
        if (mContext == null) {
            return;
        }
        // Built once and reused, so repeated order loads never register the listener twice; a scan
        // span of 10000 is set on the option.
        if (locationClient == null) {
            locationClient = new ELocationClient(mContext);
            ELocationClientOption option = new ELocationClientOption();
            option.setScanSpan(10000);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(this);
        }
        // find calls this after each successful load, and this guard keeps an already running
        // client from being started again.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    public void findOne(Context context, long orderId) {
        // Context must be stored before find so that locateMe, reached from onNext, can build the
        // client.
        mContext = context;
        mView.showLoading();
        find(orderId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(XRunEvent event){
        // Ignored until an order with a non-zero id has loaded; this reload runs without the
        // loading indicator that findOne shows.
        if(mOrder != null && mOrder.id != 0){
            find(mOrder.id);
        }
    }

    private void find(long orderId){
        mRxManager.add(mModel.findOne(orderId).subscribe(new Observer<DJOrder>() {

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
            public void onNext(DJOrder dr) {
                // Stored even when null, which turns later refreshOrder calls into no-ops and
                // makes queryDriverPlace clear the driver marker.
                mOrder = dr;
                mView.dismissLoading();
                if (dr == null) {
                    mView.showMsg(App.getMyString(R.string.base_data_error));
                } else {
                    locateMe();
                }
                mView.setOrderInfo(dr);
            }
        }));
    }

    @Override
    public void reminderOrder(long orderId) {
        mRxManager.add(mModel.reminderOrder(orderId).subscribe(new EObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Object result) {
                mView.showMsg(App.getMyString(R.string.remind_succeed));
            }
        }));
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unRegister(this);
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    // listen self location
    @Override
    public void onReceiveLocation(EBDLocation eLoc) {
        if (eLoc != null && eLoc.isSucceed()) {

            double lat = eLoc.getLatitude();
            double lng = eLoc.getLongitude();
            float accuracy = eLoc.getAccuracy();
            mView.updateMyLocation(lat, lng, accuracy);

            // Latitude and longitude are narrowed from double to float before saving, which keeps
            // only about seven significant digits.
            SharedPreferences.Editor editor = App.getMyPreferences().edit();
            editor.putFloat("lat", (float) lat);
            editor.putFloat("lng", (float) lng);
            editor.putFloat("accuracy", accuracy);
            editor.apply();

            LogUtil.d(TAG, "lat:" + lat + ", lng:" + lng);
            // The driver's place is re-queried on every successful fix, so driver refreshes follow
            // the location client's updates.
            queryDriverPlace();
        } else {
            if (eLoc != null) {
                LogUtil.e(TAG, "定位失败," + eLoc.getErrorStr());
            }
            // The failure message is shown both for a null location and for an unsuccessful one;
            // only the latter logs the error text.
            mView.showMsg("定位失败");
        }
    }
}
