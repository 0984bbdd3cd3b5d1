/*
 * Builds the requests behind placing a special-car order: valid coupons, car types for the
 * member's company, a price estimate, order creation, and the prepay calls for each payment route.
 * Member id, company id, name and phone come from app preferences, and the phone is stored
 * encrypted and decrypted with AesUtil.KEY before use. Car types and price are signed over their
 * fields, while order creation and the prepay calls pass their values without a sign. Every method
 * returns an Observable subscribed on io and observed on the Android main thread.
 */
package com.garvoza.client.zhuanche.model;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanche.api.Api;
import com.garvoza.client.zhuanche.contract.ZhuanCheContract;
import com.garvoza.client.zhuanche.entry.CarTypeBean;
import com.garvoza.client.zhuanche.entry.CreateResult;
import com.garvoza.client.zhuanche.entry.ZCBudget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 专车下单相关Model
 */
public class ZhuanCheModelImpl implements ZhuanCheContract.ZhuanCheModel {

    /**
     * 查询专车优惠券
     */
    @Override
    public Observable<List<Coupon2>> queryCoupon() {
        // A missing member id falls back to 0, and coupons are still requested for member 0.
        long memberId = App.getMyPreferences().getLong("memberID", 0);

        return Api.getInstance().djService.queryZCValidCoupons(memberId, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<CarTypeBean>> queryCarType() {
        // companyId defaults to 0 when not stored, and that 0 is both signed and sent.
        long companyId = App.getMyPreferences().getLong("companyId", 0);

        Map<String, String> map = new HashMap<>();
        map.put("companyId", String.valueOf(companyId));
        map.put("appKey", Config.APP_KEY);
        String sign = SecurityUtils.getSign(map);

        return Api.getInstance().zcService.queryCarTypes(companyId, Config.APP_KEY, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 询价
     */
    @Override
    public Observable<ZCBudget> queryPrice(long areaId, String carType, int time, double mileage) {
        // The phone is decrypted again on every call, signed under "passengerPhone" and sent in
        // the same position below.
        String passengerPhone = AesUtil.aesDecrypt(App.getMyPreferences().getString("phone", null), AesUtil.KEY);
        Map<String, String> map = new HashMap<>();
        map.put("areaId", String.valueOf(areaId));
        map.put("time", String.valueOf(time));
        map.put("mileage", String.valueOf(mileage));
        map.put("passengerPhone", passengerPhone);
        // carType is signed under the key "serviceType", and unlike queryCarType, appKey is
        // neither signed nor sent for the price query.
        map.put("serviceType", carType);
        // mileage is turned into text as a double and time as an int, so a mileage of 12 signs as
        // "12.0" and a time of 30 as "30".
        String sign = SecurityUtils.getSign(map);

        return Api.getInstance().djService.queryPrice(areaId, time, mileage, passengerPhone, carType,
                sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 创建专车订单
     */
    @Override
    public Observable<CreateResult> createOrder(Site start, Site end, String carType,
                                                long timeStamp, double validMile, int yearTicket, String startDate,
                                                String startTime, String reserveTime, long couponId, String memo,
                                                double showCost, int trafficMileage){

        // Coordinates default to 0 and addresses to null, so a missing start or end site still
        // produces a request rather than a NullPointerException.
        double startLat = 0;
        double startLng = 0;
        String startAddress = null;

        double endLat = 0;
        double endLng = 0;
        String endAddress = null;

        if (start != null) {
            startLat = start.latitude;
            startLng = start.longitude;
            startAddress = start.name;

        }

        if (end != null) {
            endLat = end.latitude;
            endLng = end.longitude;
            endAddress = end.name;
        }

        //获取参数
        SharedPreferences mPreferences = App.getMyPreferences();
        long memberID = mPreferences.getLong("memberID", 0);
        String passengerName = mPreferences.getString("user_name", null);
        String passengerPhone = AesUtil.aesDecrypt(mPreferences.getString("phone", null), AesUtil.KEY);
        String companyName = mPreferences.getString("companyName", null);
        // cityID is read from the "companyId" preference, the same value that queryCarType signs,
        // not from a separate city key.
        long cityID = mPreferences.getLong("companyId", 0);
        // prePay is false when the flag was never stored.
        boolean prePay = mPreferences.getBoolean("prePay", false);

        // Arguments are positional, so their order must follow the zcService.createOrder
        // declaration exactly: showCost sits between startAddress and endAddress, and the channel
        // label and Config.djHost are fixed values.
        return Api.getInstance().zcService.createOrder(memberID, passengerName, passengerPhone,
                carType, companyName, "APP预约", couponId, memo, cityID, timeStamp, startLat, startLng, startAddress, showCost,
                endAddress, endLat, endLng, prePay, startTime, reserveTime, startDate, yearTicket, validMile, Config.APP_KEY, Config.djHost, trafficMileage)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * 查询微信预付信息
     */
    @Override
    public Observable<JSONObject> wxPrePay(long orderId, double youhuiCost, String tradeType) {
        return Api.getInstance().djService.getWxPay(orderId, youhuiCost, tradeType)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                })
                //设置回调在主线程
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询支付宝预付信息
     */
    @Override
    public Observable<PayInfo> alipayPrePay(long orderId, double youhuiCost, String tradeType) {
        // The Alipay prepay result arrives as PayInfo straight from the shared transformer, and
        // like the other prepay calls, youhuiCost and tradeType pass through unchanged.
        return Api.getInstance().djService.getAlipy(orderId, youhuiCost, tradeType)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                //设置回调在主线程
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 企业/余额支付
     */
    @Override
    public Observable<Object> balanceOrSignPrepay(long orderId, String tradeType, String cardNo) {
        // Balance or company payment adds the stored member id, which defaults to 0, along with
        // the caller's cardNo.
        long memberID = App.getMyPreferences().getLong("memberID", 0);
        return Api.getInstance().djService.balanceOrSignPrepay(orderId, memberID, tradeType, cardNo)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                //设置回调在主线程
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 银联支付
     */
    @Override
    public Observable<String> unionPrePay(long orderId, double youhuiCost, String tradeType) {
        // The UnionPay prepay result is delivered as a String with no further mapping.
        return Api.getInstance().djService.unionpayPrepay(orderId, youhuiCost, tradeType)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 翼支付
     */
    @Override
    public Observable<String> bestPrePay(long orderId, double youhuiCost, String tradeType) {
        // memberID is sent last here, after the caller's three values, whereas balanceOrSignPrepay
        // sends it right after orderId.
        long memberID = App.getMyPreferences().getLong("memberID", 0);
        return Api.getInstance().djService.bestPrePay(orderId, youhuiCost, tradeType, memberID)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
