/*
 * Runs the booking map screen: it lists nearby drivers, estimates a price, creates an order and,
 * when the server asks for prepayment, collects it through a pay dialog. An estimate goes from
 * estimateThePrice to queryValidCoupons (only when logged in and no coupon list is held), then
 * getPrice, then a driving route search whose callback feeds distance and time into
 * queryDaiJiaPrice, which reports the Budget with the selected coupon. Start and end sites and the
 * coupon list are kept between calls, so later estimates reuse them. onStart must run before
 * getPrice for routing to be used, setActivity before any prepayment, and Alipay outcomes return
 * through payResult.
 */
package com.garvoza.client.daijia.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.view.PayDialog;
import com.garvoza.client.daijia.contract.MapDJContract;
import com.garvoza.client.daijia.entry.OrderResult;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.mapapi.model.ELatLng;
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

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own route-search listener and Alipay result listener, so both results come back into
 * this instance.
 */
public class MapDJPresenter extends MapDJContract.Presenter implements OnGetERoutePlanResultListener,
        Payer.OnAlipayListener {

    private static final String TAG = "MapDJPresenter";
    /**
     * Created in onStart and destroyed in onDestroy; while null, getPrice skips routing and prices
     * with zero distance and time.
     */
    private ERoutePlanSearch routeSearch;

    /**
     * Kept from the last estimateThePrice call so coupon loading and the asynchronous route
     * callback can finish the estimate later.
     */
    private Site mStartSite;
    private Site mEndSite;
    private Activity mActivity;

    // 优惠券
    private List<Coupon2> mCoupon2List;  // 有效优惠券集合
    /**
     * Coupon passed to estimateSucceed; set to the first valid coupon when the list loads, or by
     * setCoupon, and cleared by reCoupon.
     */
    private Coupon2 mCoupon;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public List<Coupon2> getAllCoupon() {
        return mCoupon2List;
    }

    /**
     * Returns null unless the list holds the index, e.g. with three coupons indexes 0 to 2 return
     * entries while 3 or -1 return null.
     */
    public Coupon2 getCoupon(int index) {
        if (mCoupon2List != null && !mCoupon2List.isEmpty() &&
                (index >= 0 && index < mCoupon2List.size())) {
            return mCoupon2List.get(index);
        }
        return null;
    }

    public void setCoupon(Coupon2 coupon) {
        mCoupon = coupon;
    }

    @Override
    public void onStart() {
        routeSearch = ERoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    // query the nearby drivers
    @Override
    public void queryNearDrivers(double lat, double lng) {
        // A coordinate of exactly 0 on either axis is treated as no fix, and nothing is requested
        // or shown.
        if (lat == 0 || lng == 0) {
            LogUtil.e(TAG, "dai jia latitude or longitude is 0");
            return;
        }
        mRxManager.add(mModel.queryDaiJiaDriver(lat, lng)
                .subscribe(new EObserver<List<Driver>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(ExceptionUtil.message(e));
                        // On error the driver layer is cleared by passing null.
                        mView.showDriver(null);
                    }

                    @Override
                    public void onNext(List<Driver> drivers) {
                        mView.showDriver(drivers);
                    }
                })
        );
    }

    // estimate the price
    @Override
    public void estimateThePrice(Site start, Site end) {
        if (start == null) {
            LogUtil.e(TAG, "start site is null");
            mView.showMsg(App.getMyString(R.string.start_location_error));
            return;
        }
        // The end site may be null; getPrice then prices without a route.
        mStartSite = start;
        mEndSite = end;

        // Coupons are fetched only while no list is held: after a non-null list arrives, later
        // estimates go straight to getPrice, and a logged-out user never loads coupons.
        if (mCoupon2List == null && EMUtil.isLogin()) {
            queryValidCoupons();
        } else {
            getPrice();
        }
    }

    public void reCoupon() {
        // Clearing the list first forces a fresh fetch, after which the first coupon of the new
        // list becomes the selection.
        mCoupon2List = null;
        mCoupon = null;
        queryValidCoupons();
    }

    // create the order
    @Override
    public void createOrder(Site start, Site end, long serverTime,
                            double budgetPay, long couponId, String userPhone) {
        // A missing start site returns silently, without showing the loading indicator.
        if (start == null) {
            return;
        }
        mView.showLoading();
        mRxManager.add(mModel.createOrder(start, end,  serverTime, budgetPay, couponId, userPhone)
                .subscribe(new EObserver<OrderResult>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                        // Besides the message, error code -54 makes the view show its
                        // unfinished-order prompt.
                        if (ExceptionUtil.getCode(e) == -54) {
                            mView.unfinishedOrder();
                        }
                    }

                    @Override
                    public void onNext(OrderResult result) {
                        mView.dismissLoading();
                        if (result == null) {
                            mView.showMsg(App.getMyString(R.string.data_error));
                            return;
                        }
                        // Only results flagged prePay need payment now; all others go straight to
                        // the order screen.
                        if (result.prePay) {
                            prePay(result);
                        } else {
                            mView.toOrder();
                        }
                    }
        }));
    }

    /**
     * Event query errors are only printed; the view is not told.
     */
    @Override
    public void queryEvent(){
        mRxManager.add(mModel.queryEvent()
                .subscribe(new EObserver<List<Event>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Event> list) {
                        mView.showEvents(list);
                    }
                })
        );
    }

    // pay the money to prepay
    private void prePay(final OrderResult orderResult) {
        // Both the result and an activity from setActivity are required, since the dialog is built
        // on that Activity.
        if (orderResult == null || mActivity == null) {
            LogUtil.e(TAG, "result is null or activity is null");
            return;
        }
        // Balance is always offered, while every other channel and overdraw follow the flags in
        // the order result; the amount shown is budgetPay.
        new PayDialog.Builder(mActivity)
                .setAliPay(orderResult.aliPay)
                .setWxPay(orderResult.weixinPay)
                .setBest(orderResult.bestPay)
                .setBalance(true)
                .setOverdraw(orderResult.overdraw)
                .setUnion(orderResult.unionPay)
                .setCancelOutside(true)
                .setPayMoney(orderResult.budgetPay)
                .setPayClickListener(new PayDialog.OnPayClickListener() {
                    // TYPE_SIGN and TYPE_BALANCE send the same request, differing only in the
                    // payType string "sign" or "balance". Any other code is ignored.
                    @Override
                    public void toPay(int which) {
                        switch (which) {
                            case PayDialog.TYPE_WX:
                                wxPrePay(orderResult.orderId, orderResult.budgetPay);
                                break;

                            case PayDialog.TYPE_ALIPAY:
                                alipayPrePay(orderResult.orderId, orderResult.budgetPay);
                                break;
                            case PayDialog.TYPE_SIGN:
                            case PayDialog.TYPE_BALANCE:
                                balanceOrSignPrepay(orderResult.orderId,
                                        which == PayDialog.TYPE_SIGN ? "sign" : "balance");
                                break;
                            case PayDialog.TYPE_UNION:
                                unionPrePay(orderResult.orderId);
                                break;
                            case PayDialog.TYPE_BEST:
                                bestPrePay(orderResult.orderId);
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    private void wxPrePay(long orderId, double payMoney) {
        if (mActivity == null) {
            LogUtil.e(TAG, "activity is null");
            return;
        }
        // Each prepay path shows loading first and dismisses it in both onNext and onError.
        mView.showLoading();
        mRxManager.add(mModel.wxPrepay(orderId, payMoney)
                .subscribe(new EObserver<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(JSONObject o) {
                        mView.dismissLoading();
                        Payer payer = new Payer();
                        // The server's JSON is handed to Payer.wxPay with a fixed tag string; no
                        // result callback to this presenter is registered here.
                        payer.wxPay(mActivity, o, "dai_jia_per_pay");
                    }
                }));
    }

    private void alipayPrePay(long orderId, double payMoney) {
        if (mActivity == null) {
            LogUtil.e(TAG, "activity is null");
            return;
        }
        mView.showLoading();
        mRxManager.add(mModel.aliPrepay(orderId, payMoney)
                .subscribe(new EObserver<PayInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(PayInfo info) {
                        mView.dismissLoading();
                        if (info != null) {
                            Payer payer = new Payer();
                            // Passes this presenter as the listener, so the Alipay outcome arrives
                            // in payResult; a null PayInfo shows a data error toast instead.
                            payer.alipay(mActivity, info.url, MapDJPresenter.this);
                        } else {
                            MToast.showToast(App.getContext(), R.string.data_error);
                        }
                    }
                }));
    }

    private void unionPrePay(long orderId) {
        mView.showLoading();
        mRxManager.add(mModel.unionPrePay(orderId)
                .subscribe(new EObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(String s) {
                        mView.dismissLoading();
                        // The server's string is passed straight to Payer.payUnionPay; no result
                        // reaches this presenter.
                        Payer.payUnionPay(mActivity, s);
                    }
                }));
    }

    private void bestPrePay(long orderId) {
        mView.showLoading();
        mRxManager.add(mModel.bestPrePay(orderId)
                .subscribe(new EObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(String s) {
                        mView.dismissLoading();
                        // Same pattern as unionPrePay, using Payer.payBest.
                        Payer.payBest(mActivity, s);
                    }
                }));
    }

    private void balanceOrSignPrepay(long orderId, String payType) {
        mView.showLoading();
        mRxManager.add(mModel.balanceOrSignPrepay(orderId, payType)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        // Success needs no external app step: the presenter shows the
                        // pay-succeeded message and moves to the order at once.
                        mView.dismissLoading();
                        mView.showMsg(App.getMyString(R.string.pay_succeed));
                        mView.toOrder();
                    }
                }));
    }

    private void getPrice() {
        if (mStartSite == null) {
            return;
        }
        // The view is told an estimate began only once a start site exists; with no end site, or
        // before onStart, distance 0 and time 0 are priced directly.
        mView.estimateBegin();
        if (mEndSite != null && routeSearch != null) {
            EDrivingRoutePlanOption option = new EDrivingRoutePlanOption()
                    .from(new ELatLng(mStartSite.latitude, mStartSite.longitude))
                    .to(new ELatLng(mEndSite.latitude, mEndSite.longitude));
            // The search is asynchronous, and its result lands in onGetDrivingRouteResult.
            routeSearch.drivingSearch(option);
        } else {
            queryDaiJiaPrice(0, 0);
        }
    }

    private void queryDaiJiaPrice(double distance, int time) {
        if (mStartSite == null) {
            return;
        }

        // A logged-out user sends a null memberId; a logged-in one sends the stored memberID, or 0
        // if none is stored.
        Long memberId = EMUtil.isLogin() ? App.getMyPreferences().getLong("memberID", 0) :
                null;
        mRxManager.add(mModel.getDaiJiaPrice(memberId, mStartSite.latitude, mStartSite.longitude, distance , time )
                .subscribe(new EObserver<Budget>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.estimateFail();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Budget budget) {
                        if (budget != null) {
                            // The current coupon, possibly null, is shown alongside the budget.
                            mView.estimateSucceed(budget, mCoupon);
                        } else {
                            mView.estimateFail();
                            LogUtil.e(TAG, "budget is null");
                        }
                    }
                }));
    }

    private void queryValidCoupons() {
        mView.estimateBegin();
        // Unlike queryDaiJiaPrice, this always sends a primitive id, 0 when nothing is stored.
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        mRxManager.add(mModel.getValidCoupons(memberId)
                .subscribe(new EObserver<List<Coupon2>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(ExceptionUtil.message(e));
                        mView.estimateFail();
                    }

                    @Override
                    public void onNext(List<Coupon2> list) {
                        // A null list marks the estimate failed and leaves mCoupon2List null, so
                        // the next estimateThePrice retries the fetch; an empty list is kept and
                        // leaves the selection unchanged.
                        if (list != null) {
                            mCoupon2List = list;
                            if (!list.isEmpty()) {
                                mCoupon = list.get(0);
                            }
                            getPrice();
                        } else {
                            mView.estimateFail();
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // The route search is released before the parent teardown.
        if (routeSearch != null) {
            routeSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetDrivingRouteResult(EDrivingRouteResult result) {
        if (result != null && result.isSucceed()) {
            List<EDrivingRouteLine> routeLines = result.getRouteLines();
            if (routeLines != null && !routeLines.isEmpty()) {
                // Only the first route line is priced; a failed search, a null result or an empty
                // line list ends in estimateFail.
                EDrivingRouteLine routeLine = routeLines.get(0);
                int distance = routeLine.getDistance();  // m
                int time = routeLine.getDuration();  //  second
                // Worked example: 12345 m gives 12.345 before CommonUtil.df with 2, and 1000 s
                // becomes 16 minutes because the integer division drops the remaining 40 s.
                double dis = CommonUtil.df(distance * 1.0 / 1000, 2);  // km
                time = time / 60;  // minutes
                LogUtil.d(TAG, "daijia distance -->" + dis + ", time -->" + time);
                queryDaiJiaPrice(dis, time);
                return;
            }
        }
        LogUtil.e(TAG, " dia jia estimateThePrice is fail");
        mView.estimateFail();
    }

    @Override
    public void payResult(String resultStatus) {
        // Payer maps the status string to a message resource that is always shown; only status
        // "9000" continues to the order screen.
        int resId = Payer.getAlipayTips(resultStatus);
        mView.showMsg(App.getMyString(resId));
        if (TextUtils.equals(resultStatus, "9000")) {
            mView.toOrder();
        }
    }
}
