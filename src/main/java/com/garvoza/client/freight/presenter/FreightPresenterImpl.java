/*
 * Estimates a freight price for a route and picks a coupon to show with it. estimateThePrice turns
 * the start, pass and end waypoints into a driving-route search. The search calls back
 * onGetDrivingRouteResult, which converts the first route's distance and duration to kilometres
 * and minutes and hands them to getPrice. getPrice loads the member's valid coupons once, caches
 * them and defaults the recommended coupon to the first one, then requests the price for the
 * selected freight type's area. onStart must run before estimateThePrice, and setFreightType
 * before the route result arrives, or no price is requested.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.freight.contract.FreightContract;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.app.App;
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

import java.util.ArrayList;
import java.util.List;

public class FreightPresenterImpl extends FreightContract.Presenter implements
        OnGetERoutePlanResultListener {

    private static final String TAG = "FreightPresenterImpl";

    private FreightType freightType;
    private ERoutePlanSearch routeSearch;
    /**
     * Stays null until a coupon query returns a non-null list, and getPrice uses that null to
     * decide whether to fetch coupons.
     */
    private List<Coupon2> coupon2List;//所有有效优惠券
    /**
     * Overwritten with the first element whenever a fetched list is non-empty, and setCoupon can
     * replace it afterwards.
     */
    private Coupon2 mCoupon;//推荐优惠券

    public void setFreightType(FreightType freightType) {
        this.freightType = freightType;
    }

    public List<Coupon2> getAllCoupon() {
        return coupon2List;
    }

    /**
     * Returns null when coupons are not loaded yet or the position is out of range; for example,
     * position 3 with a three-element list gives null.
     */
    public Coupon2 getCoupon(int position) {
        if (coupon2List != null && !coupon2List.isEmpty()
                && position >= 0 && position < coupon2List.size()) {
            return coupon2List.get(position);
        }

        return null;
    }

    public void setCoupon(Coupon2 coupon) {
        this.mCoupon = coupon;
    }

    @Override
    public void onStart() {
        // The search is created here with this presenter as its result listener, and until then
        // estimateThePrice does nothing.
        routeSearch = ERoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void estimateThePrice(WayPoint startWay, WayPoint endWay, List<WayPoint> passWays) {
        if (startWay == null || endWay == null) {
            LogUtil.d(TAG, "startWay or endWay is null");
            return;
        }

        ELatLng startLatLng = way2LatLng(startWay);

        ELatLng endLatLng = way2LatLng(endWay);

        List<ELatLng> passLatLngs = new ArrayList<>();
        if (passWays != null && !passWays.isEmpty()) {
            for (WayPoint wayPoint : passWays) {
                passLatLngs.add(way2LatLng(wayPoint));
            }
        }

        EDrivingRoutePlanOption planOption = new EDrivingRoutePlanOption()
                .from(startLatLng)
                .passBy(passLatLngs)
                .to(endLatLng);

        // estimateBegin is sent only when a search is actually issued.
        if (routeSearch != null) {
            routeSearch.drivingSearch(planOption);
            mView.estimateBegin();
        }
    }

    private void queryValidCoupons(final double distance, final int time) {
        // If no member ID is stored, the preference read falls back to 0.
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        mRxManager.add(mModel.getValidCoupons(memberId)
                .subscribe(new EObserver<List<Coupon2>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(ExceptionUtil.message(e));
                        mView.estimateFail();
                    }

                    @Override
                    public void onNext(List<Coupon2> coupon2s) {
                        // A null list counts as a failure and leaves coupon2List null, so the next
                        // estimate queries again. An empty list is cached and priced with whatever
                        // mCoupon already holds.
                        if (coupon2s != null) {
                            coupon2List = coupon2s;
                            if (!coupon2s.isEmpty()) {
                                mCoupon = coupon2s.get(0);
                            }

                            getFreightPrice(distance, time);
                        } else {
                            mView.estimateFail();
                        }
                    }
                }));
    }

    private ELatLng way2LatLng(WayPoint wayPoint) {
        if (wayPoint == null) {
            return null;
        }
        return new ELatLng(wayPoint.lat, wayPoint.lng);
    }

    private void getPrice(double distance, int time) {
        // Without a freight type, the method returns without notifying the view.
        if (freightType == null) {
            return;
        }

        if (coupon2List == null) {
            queryValidCoupons(distance, time);
        } else {
            getFreightPrice(distance, time);
        }
    }

    private void getFreightPrice(double distance, int time) {
        mRxManager.add(mModel.getFreightPrice(freightType.areaId, distance, time)
                .subscribe(new EObserver<Budget>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.estimateFail();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Budget budget) {
                        if (budget != null) {
                            // mCoupon is null here if no coupon was ever fetched or set.
                            mView.estimateSucceed(budget, mCoupon);
                        } else {
                            mView.estimateFail();
                            LogUtil.e(TAG, "budget is null");
                        }
                    }
                }));
    }

    @Override
    public void onGetDrivingRouteResult(EDrivingRouteResult result) {
        if (result == null || !result.isSucceed()) {
            LogUtil.e(TAG, "estimateThePrice is fail");
            mView.estimateFail();
            return;
        }
        List<EDrivingRouteLine> routeLines = result.getRouteLines();
        if (routeLines == null || routeLines.isEmpty()) {
            LogUtil.e(TAG, "estimateThePrice is fail");
            mView.estimateFail();
            return;
        }
        // Only the first route line is used. For example, 12345 m becomes 12.345 km before it is
        // passed to CommonUtil.df with 2, and 1799 s becomes 29 minutes because integer division
        // truncates.
        EDrivingRouteLine routeLine = routeLines.get(0);
        int distanceM = routeLine.getDistance();//米
        int timeS = routeLine.getDuration();//秒
        double distanceKm = CommonUtil.df(distanceM * 1.0 / 1000, 2);
        int timeM = timeS / 60;
        LogUtil.d(TAG, "distance -->" + distanceKm + ", time -->" + timeM);

        getPrice(distanceKm, timeM);
    }
}
