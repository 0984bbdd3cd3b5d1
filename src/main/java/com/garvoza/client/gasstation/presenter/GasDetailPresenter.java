/*
 * Drives a gas station detail screen: it fetches one station and plans a driving route to it from
 * a saved position, and separately finds the device's current position on request. A station
 * lookup goes through the model and ends in showDetail. When a station arrives, its coordinates
 * and the lat/lng stored in app preferences are handed to getLine. Location and route results come
 * back through this presenter's own listener callbacks, and both clear the loading state. The
 * location client and the route search are created on first use and then reused.
 */
package com.garvoza.client.gasstation.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvoza.client.gasstation.contract.GasDetailContract;
import com.garvoza.client.gasstation.entry.GasStation;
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
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.utils.LogUtil;

import java.util.List;

public class GasDetailPresenter extends GasDetailContract.Presenter implements
        EBDLocationListener, OnGetERoutePlanResultListener {
    private static final String TAG = "GasDetailPresenter";
    /**
     * Created on the first locateMe call with this presenter registered as listener; started on
     * each locateMe and stopped in onReceiveLocation.
     */
    private ELocationClient locationClient;
    private ERoutePlanSearch routeSearch;

    @Override
    public void onStart() {

    }

    //定位我的位置
    @Override
    public void locateMe(Context context) {
        mView.loading();
        if (locationClient == null) {
            locationClient = new ELocationClient(context);
            //扫描间隔表示请求位置的时间间隔，单位毫秒，小于1秒，请求一次位置
            ELocationClientOption option = new ELocationClientOption().setScanSpan(0);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(this);
        }
        locationClient.start();
    }

    /**
     * 根据id查询加油站详情
     */
    @Override
    public void queryByGasStationId(long id) {
        mView.loading();
        mRxManager.add(mModel.queryByGasStationId(id).subscribe(new EObserver<GasStation>() {

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(GasStation gasStation) {
                mView.dismissLoading();
                if (gasStation != null) {
                    SharedPreferences sp = App.getMyPreferences();
                    // Preferences hold floats, so the saved position is widened to double; a
                    // missing key yields 0, which getLine treats as no position.
                    double currentlat = sp.getFloat("lat", 0.0f);
                    double currentlng = sp.getFloat("lng", 0.0f);
                    getLine(currentlat, currentlng, gasStation.lat, gasStation.lng);
                }
                mView.showDetail(gasStation);
            }
        }));
    }

    //定位回调
    @Override
    public void onReceiveLocation(EBDLocation location) {
        mView.dismissLoading();
        if (locationClient != null) {
            // Stopping on the first callback ends each locateMe request; the next call restarts
            // the same client.
            locationClient.stop();
        }
        if (location == null || !location.isSucceed()) {
            // A null or failed fix is reported as (0, 0), the same value getLine rejects as a
            // missing coordinate.
            mView.locationResult(0, 0);
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        mView.locationResult(lat, lng);
    }

    @Override
    public void onGetDrivingRouteResult(EDrivingRouteResult eDrivingRouteResult) {
        mView.dismissLoading();
        if (eDrivingRouteResult != null && eDrivingRouteResult.isSucceed()) {
            List<EDrivingRouteLine> lines = eDrivingRouteResult.getRouteLines();
            if (lines == null || lines.isEmpty()) {
                mView.showLine(null);
                return;
            }
            // Only the first returned route line is shown; a successful result with no lines
            // clears the route with null.
            mView.showLine(lines.get(0));
        }
    }

    /**
     * 请求路线
     *
     * @param p1Lat 起点纬度
     * @param p1Lng 起点经度
     */
    private void getLine(double p1Lat, double p1Lng, double p2Lat, double p2Lng) {
        // Any coordinate exactly equal to zero counts as missing. For example, with no saved
        // position p1Lat is 0, so the view gets showLine(null) and no search is sent.
        if (p1Lat == 0 || p1Lng == 0 || p2Lat == 0 || p2Lng == 0) {
            LogUtil.e(TAG, "lat or lng is error");
            mView.showLine(null);
            return;
        }
        ELatLng p1 = new ELatLng(p1Lat, p1Lng);
        ELatLng p2 = new ELatLng(p2Lat, p2Lng);
        EDrivingRoutePlanOption option = new EDrivingRoutePlanOption().from(p1).to(p2);
        if (routeSearch == null) {
            routeSearch = ERoutePlanSearch.newInstance();
            routeSearch.setOnGetRoutePlanResultListener(this);
        }
        routeSearch.drivingSearch(option);
    }
}
