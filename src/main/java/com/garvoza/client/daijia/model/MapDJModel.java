/*
 * Backs the map screen's requests: nearby drivers, a price estimate, valid coupons, order
 * creation, several prepay routes and service events. Most calls sign a map of their parameters
 * with appKey and send the sign along with the same values. The driver query uses a time-based
 * token instead, and the price, coupon and two prepay calls send no sign. Every network call
 * subscribes on an IO thread and observes on the main thread. Passenger identity for creating an
 * order and for balance prepay is read from the app preferences.
 */
package com.garvoza.client.daijia.model;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.model.EMModel;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.daijia.api.Api;
import com.garvoza.client.daijia.contract.MapDJContract;
import com.garvoza.client.daijia.entry.OrderResult;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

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
 * 地图model
 */
public class MapDJModel implements MapDJContract.MDJModel{
    //查询代驾司机
    @Override
    public Observable<List<Driver>> queryDaiJiaDriver(double lat, double lng) {
        // This request uses a token built from the coordinates, appKey and the current time in
        // milliseconds. The same timestamp string is sent with it, so both sides work from one
        // value.
        String appKey = Config.APP_KEY;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = SecurityUtils.getToken(String.valueOf(lat), String.valueOf(lng), appKey, timestamp, "YOUR_TOKEN_SECRET");
        return Api.getInstance()
                .djService
                .queryDaiJiaDriver(lat, lng, appKey, timestamp, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Budget> getDaiJiaPrice(Long memberId, double lat, double lng, double distance, int minute) {
        // No sign is computed here; the request carries appKey, the secret and AC_KEY instead.
        return Api.getInstance()
                .wxService
                .getDaiJiaPrice(memberId, lat, lng, distance, minute, Config.APP_KEY, "YOUR_APP_SECRET", Config.AC_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<Coupon2>> getValidCoupons(long passengerId) {
        // Only the passenger id and appKey are sent. Like queryDaiJiaDriver, this call goes
        // through sTransformer2 rather than sTransformer.
        return Api.getInstance()
                .djService
                .queryDjValidCoupons(passengerId, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //创建代驾订单
    @Override
    public Observable<OrderResult> createOrder(Site startSite, Site endSite, long serverTime, double budgetPay, long couponId, String userPhone) {
        // A null start site leaves the name and address null and the coordinates at 0; the end
        // site below is handled the same way.
        String startName = null;
        String startAddress = null;
        double startLat = 0;
        double startLng = 0;
        if(startSite != null){
            startName = startSite.name;
            startAddress = startSite.address;
            startLat = startSite.latitude;
            startLng = startSite.longitude;
        }
        String endName = null;
        String endAddress = null;
        double endLat = 0;
        double endLng = 0;
        if(endSite != null){
            endName = endSite.name;
            endAddress = endSite.address;
            endLat = endSite.latitude;
            endLng = endSite.longitude;
        }

        // A missing member or company id reads as 0, and a missing name or phone reads as null.
        SharedPreferences prefs = App.getMyPreferences();
        long passengerId = prefs.getLong("memberID", 0);
        String passengerName = prefs.getString("user_name", null);
        String phone = prefs.getString("phone", null);
        // The stored phone is decrypted with AesUtil.KEY before it is signed and sent.
        String passengerPhone = AesUtil.aesDecrypt(phone, AesUtil.KEY);
        long companyId = prefs.getLong("companyId", 0);
        String channelName = "APP预约";
        String appKey = Config.APP_KEY;

        // String.valueOf turns a null name, address or phone into the text "null". That text is
        // what gets signed for missing values, while the raw null is what goes to createOrder.
        Map<String, String> map = new HashMap<>();
        map.put("passengerId", String.valueOf(passengerId));
        map.put("passengerName", String.valueOf(passengerName));
        map.put("passengerPhone", String.valueOf(passengerPhone));
        map.put("companyId", String.valueOf(companyId));
        map.put("channelName", String.valueOf(channelName));
        map.put("startAddress", String.valueOf(startName));
        map.put("startAddressDetail", String.valueOf(startAddress));
        map.put("endAddress", String.valueOf(endName));
        map.put("endAddressDetail", String.valueOf(endAddress));
        map.put("startLng", String.valueOf(startLng));
        map.put("endLat", String.valueOf(endLat));
        map.put("endLng", String.valueOf(endLng));
        map.put("startLat", String.valueOf(startLat));
        map.put("serverTime", String.valueOf(serverTime));
        map.put("budgetPay", String.valueOf(budgetPay));
        map.put("userPhone", String.valueOf(userPhone));
        // A couponId of 0 is left out of the signed map, though couponId is still passed to
        // createOrder below.
        if(couponId != 0){
            map.put("couponId", String.valueOf(couponId));
        }
        map.put("appKey", appKey);
        // The sign is taken only after every key, appKey included, is in the map. Adding or
        // renaming a request parameter therefore also means changing this map.
        String sign = SecurityUtils.getSign(map);
        return Api.getInstance()
                .wxService
                .createOrder(passengerId,
                        passengerName,
                        passengerPhone,
                        companyId,
                        channelName,
                        startName,
                        startAddress,
                        endName,
                        endAddress,
                        startLng,
                        startLat,
                        endLat,
                        endLng,
                        serverTime,
                        budgetPay,
                        sign,
                        appKey,
                        "YOUR_APP_SECRET",
                        couponId,
                        userPhone)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> unionPrePay(long orderId) {
        // Both this call and bestPrePay send only the order id, with no appKey or sign.
        return Api.getInstance()
                .djService
                .unionPrePay(orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> bestPrePay(long orderId) {
        return Api.getInstance()
                .djService
                .bestPrePay(orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> balanceOrSignPrepay(long orderId, String method) {
        // The passenger is the stored memberID, or 0 if none is stored. The method is signed under
        // the key payType and sent unchanged.
        long passengerId = App.getMyPreferences().getLong("memberID", 0);
        String appKey = Config.APP_KEY;

        Map<String,String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("passengerId", String.valueOf(passengerId));
        map.put("payType", method);
        map.put("appKey", appKey);
        String sign = SecurityUtils.getSign(map);
        return Api.getInstance()
                .wxService
                .balanceOrSignPrepay(orderId, passengerId, method, appKey, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PayInfo> aliPrepay(long orderId, double budgetPay) {
        // budgetPay is signed in its String.valueOf form, so a value of 30 is signed as "30.0".
        Map<String,String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("budgetPay", String.valueOf(budgetPay));
        map.put("appKey", Config.APP_KEY);
        String sign = SecurityUtils.getSign(map);
        return Api.getInstance()
                .wxService
                .aliPrepay(orderId, budgetPay, Config.APP_KEY, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JSONObject> wxPrepay(long orderId, double budgetPay) {
        Map<String,String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("budgetPay", String.valueOf(budgetPay));
        map.put("appKey", Config.APP_KEY);
        String sign = SecurityUtils.getSign(map);
        return Api.getInstance()
                .wxService
                .wxPrepay(orderId, budgetPay, Config.APP_KEY, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        try {
                            return new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<Event>> queryEvent() {
        // Events come from the shared EMModel, queried with this module's service name.
        return new EMModel().queryEventByService("daijia");
    }

}
