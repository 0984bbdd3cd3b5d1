/*
 * Estimates the fare for a trip between two sites and places orders, using a presenter that keeps
 * coupon, route and area state across several async calls. onStart must run first, because it
 * creates the route search that estimateThePrice relies on. The first estimateThePrice call only
 * loads coupons and returns. A later call plans a driving route, whose result fills mMileage and
 * mTravelTime and then triggers getPrice for the stored area id. queryCoupons ends in getPrice
 * once a route has been measured, so a coupon list that arrives after the route still leads to a
 * budget. findLine and findDefaultLine pick a CityLine from a caller-supplied list by city and
 * address.
 */
package com.garvoza.client.zhuanxian.presenter;

import android.text.TextUtils;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteLine;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRoutePlanOption;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteResult;
import com.garvoza.client.lib.mapapi.search.route.ERoutePlanSearch;
import com.garvoza.client.lib.mapapi.search.route.OnGetERoutePlanResultListener;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.zhuanxian.contract.ZhuanXianContract;
import com.garvoza.client.zhuanxian.entry.CityLine;
import com.garvoza.client.zhuanxian.entry.ZxOrderRequest;

import java.util.ArrayList;
import java.util.List;

public class ZXPresenterImpl extends ZhuanXianContract.Presenter implements OnGetERoutePlanResultListener {
    private static final String TAG = "ZXPresenterImpl";
    private ERoutePlanSearch routeSearch;
    /**
     * Stays 0 until a route result arrives, and queryCoupons reads 0 as "no route measured yet".
     */
    private double mMileage;
    /**
     * Whole minutes from the route, 0 until a route result arrives and also 0 for routes shorter
     * than 60 of the route's duration units.
     */
    private int mTravelTime;
    private List<Coupon2> mCoupon2List;
    /**
     * The coupon shown with the budget; it is set by setCoupon or defaults to the first coupon
     * when the list loads.
     */
    private Coupon2 mCoupon;
    /**
     * Kept so that the route callback and queryCoupons can call getPrice without the caller
     * passing the id again.
     */
    private long mAreaId;

    public List<Coupon2> getAllCoupon() {
        return mCoupon2List;
    }

    /**
     * Returns null instead of throwing when the list is not loaded, empty, or the index is outside
     * 0 to size-1.
     */
    public Coupon2 getCoupon(int index) {
        if (mCoupon2List == null || mCoupon2List.isEmpty())
            return null;
        if (index < 0 || index >= mCoupon2List.size())
            return null;
        return mCoupon2List.get(index);
    }

    public void setCoupon(Coupon2 current) {
        this.mCoupon = current;
    }

    @Override
    public void onStart() {
        routeSearch = ERoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * Returns null if both the city and the address are empty, but a single empty value is still
     * compared.
     */
    public CityLine findDefaultLine(ArrayList<CityLine> availableCityLines, String startCity, String startAddress) {
        if (availableCityLines == null || availableCityLines.isEmpty())
            return null;
        if (TextUtils.isEmpty(startCity) && TextUtils.isEmpty(startAddress))
            return null;
        for (CityLine line : availableCityLines) {
            // Because && binds tighter than ||, a line matches when the pair equals its start pair
            // or its end pair, so the user's city and address may be at either end.
            if (line.startAddress.equals(startAddress) && line.startCity.equals(startCity)
                    || line.endAddress.equals(startAddress) && line.endCity.equals(startCity))
                return line;
        }
        return null;
    }

    @Override
    public void queryCoupons() {
        // State 1 is set before each request, 2 on failure or a null result, and 3 once data is
        // shown.
        mView.setLoadState(1);
        mRxManager.add(mModel.queryValidCoupons()
                .subscribe(new EObserver<List<Coupon2>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.setLoadState(2);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(List<Coupon2> list) {
                        if (list == null) {
                            mView.setLoadState(2);
                            return;
                        }
                        mCoupon2List = list;
                        // With no measured route, the first coupon becomes the default and is
                        // shown without a budget. Otherwise the budget is fetched now that coupons
                        // exist.
                        if (mMileage == 0 || mTravelTime == 0) {
                            mView.setLoadState(3);
                            mCoupon = mCoupon2List.isEmpty() ? null : mCoupon2List.get(0);
                            mView.showCashCoupon(null, mCoupon);
                        } else {
                            getPrice(mAreaId);
                        }
                    }
                }));
    }

    // Matches a line in either travel direction
    public CityLine findLine(ArrayList<CityLine> availableCityLines, String orderStartCity,
                             String orderStartAddress, String orderEndCity, String orderEndAddress) {
        if (availableCityLines == null || availableCityLines.isEmpty())
            return null;
        // All four values must be non-empty. A partly filled order never matches.
        if (TextUtils.isEmpty(orderStartCity) || TextUtils.isEmpty(orderStartAddress)
                || TextUtils.isEmpty(orderEndCity) || TextUtils.isEmpty(orderEndAddress))
            return null;
        for (CityLine cl : availableCityLines) {
            // The first branch matches the line in its own direction and the second matches it
            // reversed, with the order's end taken as the line's start.
            if (TextUtils.equals(cl.startCity, orderStartCity) && TextUtils.equals(cl.startAddress, orderStartAddress)
                    && TextUtils.equals(cl.endAddress, orderEndAddress) && TextUtils.equals(cl.endCity, orderEndCity))
                return cl;
            else if (TextUtils.equals(cl.startCity, orderEndCity) && TextUtils.equals(cl.startAddress, orderEndAddress)
                    && TextUtils.equals(cl.endAddress, orderStartAddress)
                    && TextUtils.equals(cl.endCity, orderStartCity))
                return cl;
        }
        return null;
    }

    @Override
    public void estimateThePrice(long areaId, Site startSite, Site endSite) {
        // On this path the area id and sites are not stored, so the caller has to call again after
        // coupons load to get a route.
        if (mCoupon2List == null) {
            queryCoupons();
            return;
        }
        this.mAreaId = areaId;
        if (startSite == null || endSite == null) {
            // Without both sites no route is possible. The chosen coupon is shown with no budget.
            mView.showCashCoupon(null, mCoupon);
            return;
        }
        ELatLng latLngStart = site2LatLng(startSite);
        ELatLng latLngEnd = site2LatLng(endSite);
        EDrivingRoutePlanOption option = new EDrivingRoutePlanOption().from(latLngStart).to(latLngEnd);
        // If onStart has not run, routeSearch is null and nothing is searched. The load state is
        // then left unchanged.
        if (routeSearch != null) {
            routeSearch.drivingSearch(option);
            mView.setLoadState(1);
        }
    }

    @Override
    public void createOrder(ZxOrderRequest zoq) {
        if (zoq == null)
            return;
        // showLoading is paired with dismissLoading in both callbacks, so the view is never left
        // showing a loader after the request ends.
        mView.showLoading();
        mRxManager.add(mModel.createOrder(zoq)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object obj) {
                        mView.dismissLoading();
                        mView.createSucceed();
                    }
                }));
    }

    private void getPrice(long areaId) {
        mView.setLoadState(1);
        // Uses the route measures stored by onGetDrivingRouteResult together with the selected
        // coupon held in mCoupon.
        mRxManager.add(mModel.queryBudget(areaId, mTravelTime, mMileage)
                .subscribe(new EObserver<Budget>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.setLoadState(2);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Budget budget) {
                        if (budget != null) {
                            mView.setLoadState(3);
                            mView.showCashCoupon(budget, mCoupon);
                        } else
                            mView.setLoadState(2);
                    }
                }));
    }

    private ELatLng site2LatLng(Site site) {
        if (site == null)
            return null;
        return new ELatLng(site.latitude, site.longitude);
    }

    @Override
    public void onDestroy() {
        // The route search is released before the base teardown, and only if onStart created it.
        if (routeSearch != null)
            routeSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetDrivingRouteResult(EDrivingRouteResult eDrivingRouteResult) {
        if (eDrivingRouteResult == null || !eDrivingRouteResult.isSucceed()) {
            LogUtil.e(TAG, "estimateThePrice is fail");
            mView.setLoadState(2);
            return;
        }
        List<EDrivingRouteLine> routeLines = eDrivingRouteResult.getRouteLines();
        // With no route lines the method returns without changing the load state or the stored
        // measures.
        if (routeLines == null || routeLines.isEmpty())
            return;
        // Only the first route line is used for pricing.
        EDrivingRouteLine routeLine = routeLines.get(0);
        int distance = routeLine.getDistance();
        int duration = routeLine.getDuration();
        // The distance is divided by 1000 and passed with 2 to CommonUtil.df.
        mMileage = CommonUtil.df(distance * 1.0 / 1000, 2);
        // Integer division drops the remainder: for example 150 gives 2 and 59 gives 0, and a 0
        // makes queryCoupons skip pricing.
        mTravelTime = duration / 60;
        LogUtil.d(TAG, "distance -->" + mMileage + ", time -->" + mTravelTime);
        getPrice(mAreaId);
    }
}
