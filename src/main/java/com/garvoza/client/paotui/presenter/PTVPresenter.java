/*
 * Presenter for the errand order form: it searches places near a saved location, prices a trip,
 * loads coupons and creates orders, either directly or through a payment channel. Pricing runs as
 * a chain: queryCoupons loads coupons for the errand type and selects the first one. It then calls
 * estimateThePrice with the stored sites, which starts a driving route search.
 * onGetDrivingRouteResult turns the first route into distance and time for getPrice, and the view
 * shows the returned budget with the current coupon. onStart must run before searchInCity or
 * estimateThePrice, and setPTType before any pricing or order call, or those methods return
 * without doing anything.
 */
package com.garvoza.client.paotui.presenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.mapapi.core.EPoiInfo;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.search.poi.EPoiNearbySearchOption;
import com.garvoza.client.lib.mapapi.search.poi.EPoiResult;
import com.garvoza.client.lib.mapapi.search.poi.EPoiSearch;
import com.garvoza.client.lib.mapapi.search.poi.OnGetEPoiSearchResultListener;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteLine;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRoutePlanOption;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteResult;
import com.garvoza.client.lib.mapapi.search.route.ERoutePlanSearch;
import com.garvoza.client.lib.mapapi.search.route.OnGetERoutePlanResultListener;
import com.garvoza.client.lib.pay.Payer;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.contract.PTVerifyContract;
import com.garvoza.client.paotui.entry.PTType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 下单前校验
 */
public class PTVPresenter extends PTVerifyContract.Presenter implements OnGetERoutePlanResultListener, OnGetEPoiSearchResultListener, Payer.OnAlipayListener {

    /**
     * Log tag used by the LogUtil calls below.
     */
    private static final String TAG = "PTVPresenter";

    private double weight;          //重量
    /**
     * Its id selects the coupons and is sent as the order type, and its areaId selects the price
     * table; every pricing and order method returns early while it is null.
     */
    private PTType mPTType;         //跑腿类型
    /**
     * Created in onStart with this presenter as its listener, and destroyed in onDestroy.
     */
    private EPoiSearch mPoiSearch;  //POI搜索
    private ERoutePlanSearch routeSearch;//路径规划
    private Activity mActivity;
    /**
     * Both sites are stored by estimateThePrice before its guards, so a call made before coupons
     * arrive is repeated with the same sites once queryCoupons succeeds.
     */
    private Site mStartSite;        //始点
    private Site mEndSite;          //终点
    /**
     * Sent to the view with every price; queryCoupons resets it to the first coupon on each
     * reload, replacing anything set through setCoupon.
     */
    private Coupon2 mCoupon;        //当前使用的优惠券
    /**
     * Stays null until the first successful coupon query, and estimateThePrice does nothing while
     * it is null.
     */
    private List<Coupon2> mCoupon2s;//所有优惠券

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setPTType(PTType mPTType) {
        this.mPTType = mPTType;
    }

    public PTType getPTType() {
        return mPTType;
    }

    /**
     * Reloading coupons also re-runs the estimate with the stored sites, so repricing resets the
     * selected coupon to the first one in the list.
     */
    public void rePrice() {
        queryCoupons();
    }

    public List<Coupon2> getAllCoupon() {
        return mCoupon2s;
    }

    /**
     * Returns null for a null or empty list or an index outside the list, e.g. location 3 with
     * three coupons gives null, not an exception.
     */
    public Coupon2 getCoupon(int location) {
        if (mCoupon2s == null || mCoupon2s.isEmpty() || location < 0 || location >= mCoupon2s.size()) {
            return null;
        } else {
            return mCoupon2s.get(location);
        }
    }

    /**
     * The activity is used later to launch the payment SDKs from createPreOrder callbacks, so it
     * must be set before a prepaid order is placed.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setCoupon(Coupon2 coupon) {
        this.mCoupon = coupon;
    }

    @Override
    public void onStart() {
        //初始化POI
        mPoiSearch = EPoiSearch.newInstance();
        // The listener is registered before any search can be issued, so results always arrive in
        // onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        //初始化路径规划
        routeSearch = ERoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void searchInCity(String key) {
        // Coordinates are read as floats with a default of 0, and a zero latitude or longitude
        // counts as no saved location, which blocks the search.
        SharedPreferences preferences = App.getMyPreferences();
        double lat = preferences.getFloat("lat", 0);
        double lng = preferences.getFloat("lng", 0);

        if (!TextUtils.isEmpty(key) && mPoiSearch != null && lat != 0 && lng != 0) {
            // Requests the first page of up to 20 matches within radius 5000 around the saved
            // point.
            EPoiNearbySearchOption option = new EPoiNearbySearchOption()
                    .pageCapacity(20)
                    .pageNum(0)
                    .keyword(key)
                    .radius(5000)
                    .location(new ELatLng(lat, lng));

            //搜索中
            mView.setSearchState(10002);
            // Results arrive asynchronously in onGetPoiResult.
            mPoiSearch.searchNearby(option);
        } else {
            //无法搜索
            mView.setSearchState(10005);
        }
    }

    @Override
    public void estimateThePrice(Site start, Site end) {
        mStartSite = start;
        mEndSite = end;
        // Without a type or a loaded coupon list, nothing is priced; the sites stored above wait
        // for queryCoupons to call back in.
        if (mPTType == null || mCoupon2s == null) {
            LogUtil.d(TAG, "mPTType is null or mCoupon2s is null");
            return;
        }

        // If either end is missing, no route is planned and the price is asked for with zero
        // distance and zero time.
        if (start == null || end == null){
            mView.estimateBegin();
            getPrice(0.0, 0);
        } else {
            if (routeSearch != null) {
                ELatLng from = site2LatLng(start);
                ELatLng to = site2LatLng(end);

                EDrivingRoutePlanOption option = new EDrivingRoutePlanOption()
                        .from(from)
                        .to(to);

                //发起路径规划
                routeSearch.drivingSearch(option);
                mView.estimateBegin();
            }
        }
    }

    @Override
    public void queryCoupons() {
        if (mPTType == null) {
            return;
        }
        // The view enters its estimating state before the coupon request, and stays there until
        // the price chain ends in estimateSucceed or estimateFail.
        mView.estimateBegin();
        mRxManager.add(mModel.queryCoupon(mPTType.id).subscribe(new EObserver<List<Coupon2>>() {
            @Override
            public void onError(Throwable e) {
                mView.estimateFail();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(List<Coupon2> coupon2s) {
                // A null list is a failure, but an empty list is accepted and leaves no coupon
                // selected.
                if (coupon2s == null) {
                    mView.estimateFail();
                    return;
                }

                mCoupon2s = coupon2s;
                mCoupon = !mCoupon2s.isEmpty() ? mCoupon2s.get(0) : null;
                // mCoupon2s is now non-null, so this call passes the guard and reprices with the
                // last sites given.
                estimateThePrice(mStartSite, mEndSite);
            }
        }));
    }

    @Override
    public void createPtOrder(Site start, Site end, @NonNull Budget budget, long startTime, long couponId,
                              List<File> imgFiles, String content, String recipients, String phone,
                              String weight, String buyNeeds, String goodsCash,
                              String thanksCash, String addServices, String tips, String startDetailed,
                              String endDetailed, boolean prepay, String payType) {

        if (mPTType == null) {
            return;
        }
        // The order type sent to the server is the errand type id, not a form field.
        long type = mPTType.id;

        mView.showLoading();

        // All form fields go to the model in one request; success only dismisses loading and tells
        // the view the order exists, with no payment step.
        mRxManager.add(mModel.createPtOrder(start, end, budget, startTime, couponId, imgFiles,
                        type, content, recipients, phone, weight,
                        buyNeeds, goodsCash, thanksCash, addServices,
                        tips, startDetailed, endDetailed, prepay, payType)
                        .subscribe(new EObserver<Object>() {

                            @Override
                            public void onError(Throwable e) {
                                mView.dismissLoading();
                                mView.showMsg(ExceptionUtil.message(e));
                            }

                            @Override
                            public void onNext(Object o) {
                                mView.dismissLoading();
                                mView.createOrderSucceed();
                            }
                        }));
    }

    @Override
    public void createPreOrder(Site start, Site end, @NonNull Budget budget, long startTime,
                               long couponId, List<File> imgFiles, String content, String
                                       recipients, String phone, String weight,
                               String buyNeeds, String goodsCash, String thanksCash,
                               String addServices, String tips, String startDetailed,
                               String endDetailed, String payType, double totalMoney, double
                                       couponMoney) {
        if (mPTType == null) {
            return;
        }
        long type = mPTType.id;

        // alipay, unionpay and bestpay share one request that returns a string payload, and weixin
        // uses a separate request returning JSON; any other payType does nothing, not even showing
        // loading.
        if (TextUtils.equals("alipay", payType) || TextUtils.equals("unionpay", payType) || TextUtils.equals("bestpay",payType)) {
            mView.showLoading();
            mRxManager.add(mModel.aliPayOrUnionpay(start, end, budget, startTime, couponId, imgFiles,
                            type, content, recipients, phone, weight,
                            buyNeeds, goodsCash, thanksCash, addServices,
                            tips, startDetailed, endDetailed, payType, totalMoney, couponMoney)
                            .subscribe(new EObserver<String>() {

                                @Override
                                public void onError(Throwable e) {
                                    mView.dismissLoading();
                                    mView.showMsg(ExceptionUtil.message(e));
                                }

                                @Override
                                public void onNext(String json) {
                                    mView.dismissLoading();
                                    // An empty payload shows a data error toast and starts no
                                    // payment.
                                    if (TextUtils.isEmpty(json)) {
                                        MToast.showToast(App.getContext(), R.string.data_error);
                                    } else {
                                        Payer account = new Payer();
                                        if (TextUtils.equals("alipay", payType)) {
                                            // Only the Alipay route names this presenter as the
                                            // listener, so only its result comes back through
                                            // payResult; the union and bestpay calls take no
                                            // callback here.
                                            account.alipay(mActivity, json, PTVPresenter.this);
                                        } else if (TextUtils.equals("unionpay", payType)) {
                                            Payer.payUnionPay(mActivity, json);
                                        }else if(TextUtils.equals("bestpay",payType)){
                                            Payer.payBest(mActivity,json);
                                        }
                                    }
                                }
                            }));
        } else if (TextUtils.equals("weixin", payType)) {
            mView.showLoading();
            mRxManager.add(mModel.wxPay(start, end, budget, startTime, couponId, imgFiles,
                            type, content, recipients, phone, weight,
                            buyNeeds, goodsCash, thanksCash, addServices,
                            tips, startDetailed, endDetailed, payType, totalMoney, couponMoney)
                            .subscribe(new EObserver<JSONObject>() {

                                @Override
                                public void onError(Throwable e) {
                                    mView.dismissLoading();
                                    mView.showMsg(ExceptionUtil.message(e));
                                }

                                @Override
                                public void onNext(JSONObject json) {
                                    mView.dismissLoading();
                                    Payer account = new Payer();
                                    // Passes the fixed string "pao_tui_per_pay" with the JSON to
                                    // Payer.wxPay.
                                    account.wxPay(mActivity, json, "pao_tui_per_pay");
                                }

                            }));
        }
    }

    /**
     * Queries the price for the type's area with the given time and distance, then writes those
     * two values into the returned budget so the view shows them with the current coupon.
     */
    private void getPrice(double distance, int time) {
        if (mPTType == null) {
            return;
        }
        mRxManager.add(mModel.queryPrice(mPTType.areaId, time, distance).subscribe(new EObserver<Budget>() {
            @Override
            public void onError(Throwable e) {
                mView.estimateFail();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Budget budget) {
                // A null budget is reported as a failed estimate, not as an error message.
                if (budget != null) {
                    mView.estimateSucceed();
                    budget.mileage = distance;
                    budget.travelTime = time;
                    mView.showCash(budget, mCoupon);
                } else {
                    mView.estimateFail();
                }
            }
        }));
    }

    /**
     * A null site gives a null point instead of throwing.
     */
    private ELatLng site2LatLng(Site site) {
        if (site == null) {
            return null;
        }
        return new ELatLng(site.latitude, site.longitude);
    }

    @Override
    public void onDestroy() {
        // Both searches are created only in onStart, so the null checks cover a presenter
        // destroyed before it started.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }

        if (routeSearch != null) {
            routeSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetDrivingRouteResult(EDrivingRouteResult result) {
        // A null or unsuccessful route result ends the estimate as a failure.
        if (result == null || !result.isSucceed()) {
            LogUtil.e(TAG, "estimateThePrice is fail");
            mView.estimateFail();
            return;
        }

        List<EDrivingRouteLine> eDrivingRouteLines = result.getRouteLines();
        if (eDrivingRouteLines != null && !eDrivingRouteLines.isEmpty()) {
            // Only the first route line is priced; when the list is empty or null, no price
            // request is made.
            EDrivingRouteLine eDrivingRouteLine = eDrivingRouteLines.get(0);

            //获取距离
            double distance = eDrivingRouteLine.getDistance();
            int time = eDrivingRouteLine.getDuration();

            // Distance is divided by 1000.0 and passed through CommonUtil.df with 2, e.g. 12345
            // becomes 12.345 before df; time uses integer division by 60, so 1530 becomes 25 and
            // the remaining 30 is dropped.
            distance = distance / 1000.0;//转换
            distance = CommonUtil.df(distance, 2);
            time = time / 60;//转换

            LogUtil.d(TAG, "distance -->" + distance + ", time -->" + time);

            getPrice(distance, time);
        }
    }

    @Override
    public void onGetPoiResult(EPoiResult result) {
        // The view always receives a list, which is empty when the search failed or found nothing.
        List<Site> siteList = new ArrayList<Site>();
        if (result != null && result.isSucceed()) {
            List<EPoiInfo> allPoi = result.getAllPoi();
            if (allPoi != null && !allPoi.isEmpty()) {
                for (EPoiInfo poiInfo : allPoi) {
                    // Places without a location are skipped, since a Site needs coordinates.
                    if (poiInfo.location != null) {
                        Site site = new Site();
                        site.latitude = poiInfo.location.latitude;
                        site.longitude = poiInfo.location.longitude;
                        site.name = poiInfo.name;
                        site.address = poiInfo.address;
                        siteList.add(site);
                    }
                }
            }
        }
        mView.searchResult(siteList);
    }

    @Override
    public void payResult(String result) {
        // The message text is chosen by Payer from the status; only the status "9000" also tells
        // the view that the order succeeded.
        int msgId = Payer.getAlipayTips(result);
        mView.showMsg(App.getMyString(msgId));
        if (TextUtils.equals(result, "9000")) {
            mView.createOrderSucceed();
        }
    }
}
