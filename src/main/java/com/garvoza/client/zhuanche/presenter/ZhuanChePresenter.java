/*
 * Runs the ride-hailing order form. queryCarType loads the coupons and the car type list as two
 * parallel requests. estimate plans a driving route, and getPrice then queries one price per car
 * type in sequence, writing each into that car's money field and reporting price state 10002 while
 * working, 10001 when done and 10004 on failure. createOrder sends the car types with a positive
 * carNumber and, if the server asks for prepayment, opens a PayDialog whose choice leads to a
 * prepay request and then the matching Payer call. Without onStart, estimate skips route search
 * and prices with zero mileage and time; setActivity must come before any prepay.
 */
package com.garvoza.client.zhuanche.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.view.PayDialog;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteLine;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRoutePlanOption;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteResult;
import com.garvoza.client.lib.mapapi.search.route.ERoutePlanSearch;
import com.garvoza.client.lib.mapapi.search.route.OnGetERoutePlanResultListener;
import com.garvoza.client.lib.pay.Payer;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.ZhuanCheContract;
import com.garvoza.client.zhuanche.entry.CarTypeBean;
import com.garvoza.client.zhuanche.entry.CreateResult;
import com.garvoza.client.zhuanche.entry.ZCBudget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 专车下单：车型与优惠券加载后按驾车路线逐车型询价；下单后按需弹出预付。
 */
public class ZhuanChePresenter extends ZhuanCheContract.Presenter
        implements OnGetERoutePlanResultListener, Payer.OnAlipayListener {

    /**
     * Created in onStart and destroyed in onDestroy; while it is null, estimate falls back to zero
     * mileage and time.
     */
    private ERoutePlanSearch routeSearch;
    /**
     * Needed by PayDialog and Payer; set through setActivity.
     */
    private Activity mActivity;
    /**
     * Null until car types load, and estimate returns early while it is null. getPrice writes
     * prices into these same objects, which were also passed to showCars.
     */
    private List<CarTypeBean> mCars;
    /**
     * First coupon in the server's list, or null when there are none or the request failed.
     */
    private Coupon2 mCoupon;
    /**
     * Saved by estimate even when it returns early, and used by getPrice for every car.
     */
    private long mAreaId;
    /**
     * Route distance divided by 1000 and rounded by CommonUtil.df to two places; createOrder sends
     * it as validMile.
     */
    private double mMileage;
    /**
     * Route time in whole minutes; createOrder sends it as trafficMileage.
     */
    private int mTime;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public Coupon2 getCoupon() {
        return mCoupon;
    }

    @Override
    public void onStart() {
        routeSearch = ERoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void queryCarType() {
        // The pending state is set before car types load, so the view shows pricing as in progress
        // from the start.
        mView.setPriceState(10002);
        // Errors map to a null list, so a coupon failure never reaches onError and still ends in
        // showCoupon(null).
        mRxManager.add(mModel.queryCoupon().onErrorReturn(new Func1<Throwable, List<Coupon2>>() {
            @Override
            public List<Coupon2> call(Throwable throwable) {
                return null;
            }
        }).subscribe(new EObserver<List<Coupon2>>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<Coupon2> coupons) {
                // Only the first coupon is kept; a null or empty list tells the view null.
                mCoupon = coupons == null || coupons.isEmpty() ? null : coupons.get(0);
                mView.showCoupon(mCoupon);
            }
        }));
        mRxManager.add(mModel.queryCarType().subscribe(new EObserver<List<CarTypeBean>>() {
            @Override
            public void onError(Throwable e) {
                // A car type failure marks pricing as failed, since there is nothing to price.
                mView.setPriceState(10004);
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(List<CarTypeBean> cars) {
                // A null list becomes an empty one, so createOrder's loop and Observable.from in
                // getPrice never get null.
                mCars = cars == null ? new ArrayList<CarTypeBean>() : cars;
                mView.showCars(mCars);
            }
        }));
    }

    @Override
    public void estimate(Site start, Site end, long areaId) {
        mAreaId = areaId;
        // Before car types arrive there is nothing to price; mAreaId is still kept for the next
        // estimate.
        if (mCars == null) return;
        mView.setPriceState(10002);
        // A missing endpoint or route search prices with 0 km and 0 minutes instead of planning a
        // route.
        if (start == null || end == null || routeSearch == null) {
            getPrice(0, 0);
        } else {
            // The result comes back asynchronously in onGetDrivingRouteResult.
            routeSearch.drivingSearch(new EDrivingRoutePlanOption()
                    .from(new ELatLng(start.latitude, start.longitude))
                    .to(new ELatLng(end.latitude, end.longitude)));
        }
    }

    @Override
    public void onGetDrivingRouteResult(EDrivingRouteResult result) {
        // A null or failed result is treated like an empty one, and only the first route line is
        // used.
        List<EDrivingRouteLine> lines = result == null || !result.isSucceed() ? null : result.getRouteLines();
        if (lines == null || lines.isEmpty()) {
            mView.setPriceState(10004);
            return;
        }
        // Distance is divided by 1000.0 before rounding, and duration is divided by 60 as an
        // integer, e.g. 1530 / 60 = 25 with the remainder dropped.
        getPrice(CommonUtil.df(lines.get(0).getDistance() / 1000.0, 2), lines.get(0).getDuration() / 60);
    }

    private void getPrice(final double mileage, final int time) {
        // Stored so createOrder sends the values used by the latest pricing.
        mMileage = mileage;
        mTime = time;
        // concatMap queries the car types one at a time in list order, and toList waits for all of
        // them. A single failure fails the whole batch with state 10004, though cars priced before
        // it keep their new money. An empty list completes at once with state 10001.
        mRxManager.add(Observable.from(mCars).concatMap(new Func1<CarTypeBean, Observable<ZCBudget>>() {
            @Override
            public Observable<ZCBudget> call(final CarTypeBean car) {
                return mModel.queryPrice(mAreaId, car.typeName, time, mileage).map(new Func1<ZCBudget, ZCBudget>() {
                    @Override
                    public ZCBudget call(ZCBudget budget) {
                        // A null budget writes 0 for that car.
                        car.money = budget == null ? 0 : budget.money;
                        return budget;
                    }
                });
            }
        }).toList().subscribe(new EObserver<List<ZCBudget>>() {
            @Override
            public void onError(Throwable e) {
                mView.setPriceState(10004);
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(List<ZCBudget> budgets) {
                // The emitted list is not read, since each price was already written onto its car
                // in map.
                mView.setPriceState(10001);
            }
        }));
    }

    /**
     * 所选车型和数量以 JSON 数组作为 carType 发出。
     */
    @Override
    public void createOrder(Site start, Site end, long timeStamp, String memo, double showCost,
                            final double youhuiCost, long couponId) {
        // Cars with a carNumber of 0 or less are left out.
        List<CarTypeBean> chosen = new ArrayList<>();
        // Ordering before car types load gives an empty selection and so the choose-car message.
        for (CarTypeBean car : mCars == null ? new ArrayList<CarTypeBean>() : mCars) {
            if (car.carNumber > 0) chosen.add(car);
        }
        if (chosen.isEmpty()) {
            mView.showMsg(App.getMyString(R.string.zc_choose_car));
            return;
        }
        mView.showLoading();
        // All three date and time strings come from the one timestamp: yyyy-MM-dd, HH:mm, and the
        // millisecond value as text for reserveTime. yearTicket is always 0 here.
        mRxManager.add(mModel.createOrder(start, end, GsonUtil.toJson(chosen), timeStamp, mMileage, 0,
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(timeStamp),
                new SimpleDateFormat("HH:mm", Locale.CHINA).format(timeStamp),
                String.valueOf(timeStamp), couponId, memo, showCost, mTime)
                .subscribe(new EObserver<CreateResult>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(CreateResult result) {
                        mView.dismissLoading();
                        // Prepays only when the server asks for it; a null result counts as a
                        // plain success.
                        if (result != null && result.prePay) prePay(result, youhuiCost);
                        else mView.createSucceed();
                    }
                }));
    }

    private void prePay(final CreateResult r, final double youhui) {
        // Channels follow the server's flags, while balance is always offered and a tap outside
        // cancels; the dialog shows budgetPay as the amount.
        new PayDialog.Builder(mActivity)
                .setWxPay(r.weixinPay).setAliPay(r.aliPay).setUnion(r.unionPay).setBest(r.bestPay)
                .setOverdraw(r.overdraw).setBalance(true).setCancelOutside(true).setPayMoney(r.budgetPay)
                .setPayClickListener(new PayDialog.OnPayClickListener() {
                    @Override
                    public void toPay(int which) {
                        // WeChat, Alipay, UnionPay and Bestpay prepay send the discount youhui
                        // with trade type zhuanche.
                        if (which == PayDialog.TYPE_WX) {
                            subscribe(mModel.wxPrePay(r.orderId, youhui, "zhuanche"), which);
                        } else if (which == PayDialog.TYPE_ALIPAY) {
                            subscribe(mModel.alipayPrePay(r.orderId, youhui, "zhuanche"), which);
                        } else if (which == PayDialog.TYPE_SIGN || which == PayDialog.TYPE_BALANCE) {
                            // Sign and balance prepay send their own trade type and no card
                            // number, and no discount.
                            subscribe(mModel.balanceOrSignPrepay(r.orderId,
                                    which == PayDialog.TYPE_SIGN ? "sign" : "balance", null), which);
                        } else if (which == PayDialog.TYPE_UNION) {
                            subscribe(mModel.unionPrePay(r.orderId, youhui, "zhuanche"), which);
                        } else if (which == PayDialog.TYPE_BEST) {
                            subscribe(mModel.bestPrePay(r.orderId, youhui, "zhuanche"), which);
                        }
                    }
                }).create().show();
    }

    /**
     * Shared handler for every prepay request: which decides how the untyped result is cast and
     * which payment call follows, so the cast must match the model method chosen in toPay.
     */
    private <T> void subscribe(Observable<T> observable, final int which) {
        mView.showLoading();
        mRxManager.add(observable.subscribe(new EObserver<T>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(T t) {
                mView.dismissLoading();
                if (which == PayDialog.TYPE_WX) {
                    // The WeChat result is the JSONObject from wxPrePay, and createSucceed is not
                    // called in this branch.
                    new Payer().wxPay(mActivity, (JSONObject) t, "zhuanche_perpay");
                } else if (which == PayDialog.TYPE_ALIPAY) {
                    // Alipay reports back through payResult, because this presenter is passed as
                    // the listener.
                    new Payer().alipay(mActivity, t == null ? null : ((PayInfo) t).url, ZhuanChePresenter.this);
                } else if (which == PayDialog.TYPE_UNION) {
                    Payer.payUnionPay(mActivity, (String) t);
                } else if (which == PayDialog.TYPE_BEST) {
                    Payer.payBest(mActivity, (String) t);
                } else {
                    // Only sign and balance reach this branch, and for them the prepay response
                    // itself counts as completion.
                    mView.createSucceed();
                }
            }
        }));
    }

    @Override
    public void payResult(String status) {
        mView.showMsg(App.getMyString(Payer.getAlipayTips(status)));
        // Only status "9000" leads to createSucceed; any other status only shows its tip.
        if (TextUtils.equals(status, "9000")) mView.createSucceed();
    }

    @Override
    public void onDestroy() {
        // Releases the route search created in onStart.
        if (routeSearch != null) routeSearch.destroy();
        super.onDestroy();
    }
}
