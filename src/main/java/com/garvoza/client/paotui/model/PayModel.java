/*
 * Builds the payment requests for an errand order and returns them as Observables that run the
 * network call on the io scheduler and deliver results on the Android main thread. Most calls sign
 * a map of their parameters with SecurityUtils.getSign and pass the app key, that signature and a
 * fixed app id string to the shared wxService. The union and best-pay calls skip signing and go
 * through djService instead. Nothing is sent until the caller subscribes to the returned
 * Observable.
 */
package com.garvoza.client.paotui.model;

import com.google.gson.JsonElement;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.paotui.api.Api;
import com.garvoza.client.paotui.contract.PayContract;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayModel implements PayContract.PModel {
    @Override
    public Observable<PayOrderInfo> loadPayInfo(long orderId) {
        // The signature covers only orderId and appKey, and the same helper serves the four
        // order-only calls below.
        String finallySign = getSign(orderId);
        // observeOn comes after the shared transformer, so subscribers' callbacks run on the main
        // thread.
        return Api.getInstance().wxService.loadPayPTInfo(orderId, Config.APP_KEY, finallySign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<PayOrderInfo>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> checkStatus(long orderId) {
        String finallySign = getSign(orderId);
        return Api.getInstance().wxService.checkPTStatus(orderId, Config.APP_KEY, finallySign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Boolean>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JSONObject> wxPay(long orderId) {
        String finallySign = getSign(orderId);
        return Api.getInstance().wxService.wxPTPay(orderId, Config.APP_KEY, finallySign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<JsonElement>sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        // The response arrives as a Gson tree, so it is turned back into text and
                        // parsed into an org.json JSONObject; if that parse throws, the stack
                        // trace is printed and null is emitted instead.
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
    public Observable<PayInfo> alipayPay(long orderId) {
        String finallySign = getSign(orderId);
        return Api.getInstance().wxService.alipayPTPay(orderId, Config.APP_KEY, finallySign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<PayInfo>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> finishTask(long orderId, String payType) {
        // Unlike the order-only calls, the signed map here also includes payType and the fixed
        // role "passenger", matching the extra arguments passed to finishPTTask.
        String who = "passenger";
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("payType", payType);
        map.put("who", who);
        map.put("appKey", Config.APP_KEY);
        String finalSign = SecurityUtils.getSign(map);

        return Api.getInstance().wxService.finishPTTask(orderId, payType, who, Config.APP_KEY, finalSign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> unionPay(long orderId, String serviceType) {
        // No signature is built here; the caller's serviceType is sent with the order id to
        // djService.
        return Api.getInstance().djService.unionPay(serviceType, orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> bestPay(long orderId) {
        String serviceType = "errand";
        // Uses the base module's Api singleton rather than this module's, with the service type
        // fixed to "errand".
        return com.garvoza.client.base.api.Api.getInstance().djService.bestPay(serviceType, orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 参数签名
     */
    private String getSign(long orderId) {
        // Both values are stored as strings because the map is typed String to String; for orderId
        // 42 the map holds orderId="42" plus the app key.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("appKey", Config.APP_KEY);
        return SecurityUtils.getSign(map);
    }
}
