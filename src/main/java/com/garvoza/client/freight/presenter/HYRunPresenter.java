/*
 * Drives the screen for a running freight order. findOne loads the order, shows it, starts the
 * location client and plans a driving route through the order's waypoints. Each successful
 * location fix updates the view, stores the position in preferences and asks for the driver's
 * place. An XRunEvent, received on the main thread while the presenter is registered between
 * onStart and onDestroy, reloads the current order. mContext is set only by findOne and must exist
 * before locating can start, and onDestroy unregisters from the bus and releases the location
 * client and route search.
 */
package com.garvoza.client.freight.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvoza.client.base.entry.XRunEvent;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.contract.HYRunningContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.entry.HYPlace;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.location.EBDLocation;
import com.garvoza.client.lib.location.EBDLocationListener;
import com.garvoza.client.lib.location.ELocationClient;
import com.garvoza.client.lib.location.ELocationClientOption;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteLine;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRoutePlanOption;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteResult;
import com.garvoza.client.lib.mapapi.search.route.ERoutePlanSearch;
import com.garvoza.client.lib.mapapi.search.route.OnGetERoutePlanResultListener;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.rxbus.Subscribe;
import com.garvoza.client.lib.rxbus.ThreadMode;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HYRunPresenter extends HYRunningContract.Presenter implements EBDLocationListener,
        OnGetERoutePlanResultListener {

    private static final String TAG = "RunningPresenter";

    /**
     * Stored by findOne; locateMe does nothing while it is null, so a bus refresh before findOne
     * never starts location.
     */
    private Context mContext;
    /**
     * Replaced by every load, including with null when the server returns no order.
     */
    private HYOrder mOrder;

    private ERoutePlanSearch routeSearch;
    private ELocationClient locationClient;

    @Override
    public HYOrder getOrder() {
        return mOrder;
    }

    @Override
    public void onStart() {
        RxBus.getDefault().register(this);
    }

    private void locateMe() {
        if (mContext == null) {
            return;
        }
        // The client is built once and reused, with setScanSpan given 10 * 1000 and fixes
        // delivered to onReceiveLocation; later calls only restart it if it is stopped.
        if (locationClient == null) {
            locationClient = new ELocationClient(mContext);

            ELocationClientOption option = new ELocationClientOption()
                    .setScanSpan(10 * 1000);

            locationClient.setLocOption(option);

            locationClient.registerLocationListener(this);

        }
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(XRunEvent event) {//刷新订单信息
        // An id of 0 is treated as no loaded order, so events that arrive before a successful load
        // are ignored.
        if (mOrder == null || mOrder.id == 0) {
            return;
        }
        find(mOrder.id);
    }

    @Override
    public void findOne(Context context, long orderId) {
        mContext = context;
        // The loading indicator is shown only for this first load, since bus refreshes call find
        // directly, but find dismisses it on every outcome.
        mView.showLoading();
        find(orderId);
    }

    private void find(long orderId) {
        mRxManager.add(mModel.findOne(orderId)
                .subscribe(new EObserver<HYOrder>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                        mView.setOrderInfo(null);
                    }

                    @Override
                    public void onNext(HYOrder hyOrder) {
                        // mOrder is overwritten before the null check, so a null response also
                        // clears a previously loaded order and later refresh events are ignored.
                        mOrder = hyOrder;
                        mView.dismissLoading();
                        if (hyOrder == null) {
                            mView.showMsg(App.getMyString(R.string.base_data_error));
                        } else {
                            // Location starts only once a real order is loaded, because each fix
                            // triggers a driver query that reads mOrder.employId.
                            locateMe();
                        }

                        mView.setOrderInfo(hyOrder);

                        getLine(hyOrder);
                    }
                }));
    }

    private void getLine(HYOrder hyOrder) {
        // A route needs at least a start and an end. The first waypoint is the start, the last is
        // the end, and any in between become pass-by points; for example, four waypoints give one
        // start, two pass points and one end.
        if (hyOrder == null || hyOrder.wayPoints == null || hyOrder.wayPoints.size() < 2) {
            return;
        }
        WayPoint fromPoint = hyOrder.wayPoints.get(0);
        WayPoint toPoint = hyOrder.wayPoints.get(hyOrder.wayPoints.size() - 1);

        if (fromPoint == null || toPoint == null) {
            return;
        }
        EDrivingRoutePlanOption routePlanOption = new EDrivingRoutePlanOption()
                .from(new ELatLng(fromPoint.lat, fromPoint.lng))
                .to(new ELatLng(toPoint.lat, toPoint.lng));

        List<ELatLng> passLats = new ArrayList<>();
        for (int i = 1; i < hyOrder.wayPoints.size() - 1; i++) {
            WayPoint wayPoint = hyOrder.wayPoints.get(i);
            passLats.add(new ELatLng(wayPoint.lat, wayPoint.lng));
        }
        routePlanOption.passBy(passLats);

        // The route search is created lazily on the first route request and then reused.
        if (routeSearch == null) {
            routeSearch = ERoutePlanSearch.newInstance();
            routeSearch.setOnGetRoutePlanResultListener(this);
        }
        routeSearch.drivingSearch(routePlanOption);

    }

    @Override
    public void reminderOrder(long orderId) {//催司机接单
        mRxManager.add(mModel.reminderOrder(orderId)
                .subscribe(new EObserver<Object>() {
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
    public void onDestroy() {
        RxBus.getDefault().unRegister(this);

        // Each resource is released only if it was created; routeSearch exists only after a route
        // was requested.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }

        if (routeSearch != null) {
            routeSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(EBDLocation location) {
        // A failed fix is only logged, with no view update and no driver query.
        if (location == null || !location.isSucceed()) {
            if (location != null) {
                LogUtil.e(TAG, "定位失败," + location.getErrorStr());
            }
            return;
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        float accuracy = location.getAccuracy();
        mView.updateMyLocation(latitude, longitude, accuracy);

        // The fix is saved as floats under lat, lng and accuracy, narrowing the doubles, and apply
        // writes asynchronously.
        SharedPreferences.Editor editor = App.getMyPreferences().edit();
        editor.putFloat("lat", (float) latitude);
        editor.putFloat("lng", (float) longitude);
        editor.putFloat("accuracy", accuracy);
        editor.apply();

        LogUtil.d(TAG, "lat:" + latitude + ", lng:" + longitude);

        // The driver's place is queried after every successful fix, so it refreshes as often as
        // location updates arrive.
        queryDriverPlace();
    }

    private void queryDriverPlace() {
        // When no order is loaded, -1 is sent as the employee id.
        long employId = mOrder == null ? -1 : mOrder.employId;

        mRxManager.add(mModel.queryPlace(employId)
                .subscribe(new EObserver<HYPlace>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(ExceptionUtil.message(e));
                        mView.showDriverLocation(null);
                    }

                    @Override
                    public void onNext(HYPlace hyPlace) {
                        if (hyPlace != null) {
                            mView.showDriverLocation(new ELatLng(hyPlace.Lat, hyPlace.Lng));
                        } else {
                            mView.showDriverLocation(null);
                        }
                    }
                }));
    }

    @Override
    public void onGetDrivingRouteResult(EDrivingRouteResult result) {
        // Loading is dismissed even when the route fails, and only the first route line is shown.
        mView.dismissLoading();
        if (result == null || !result.isSucceed()) {
            return;
        }
        List<EDrivingRouteLine> routeLines = result.getRouteLines();
        if (routeLines == null || routeLines.isEmpty()) {
            return;
        }

        EDrivingRouteLine routeLine = routeLines.get(0);

        mView.showLine(routeLine);
    }
}
