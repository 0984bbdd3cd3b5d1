/*
 * Handles payment for a special-car order. loadPayInfo, checkStatus, wxPay and alipayPay each sign
 * orderId and appKey through getSign and call wxService. finishTask signs its own wider set of
 * fields, while unionPay and bestPay call djService without a signature. Api here is the base
 * package's Api, not the zhuanche Api used by the other models in this package.
 */
package com.garvoza.client.zhuanche.model;

import com.google.gson.JsonElement;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanche.contract.PayContract;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @describe 支付model
 */
public class PayModel implements PayContract.PModel {

    /**
     * This signature is shared by the four calls that send only orderId and appKey, so a call that
     * sends more fields needs its own map, as finishTask builds.
     */
    private String getSign(long orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("appKey", Config.APP_KEY);
        return SecurityUtils.getSign(map);
    }

    /**
     * 查询支付详情
     */
    @Override
    public Observable<PayOrderInfo> loadPayInfo(long orderId) {
        String sign = getSign(orderId);
        return Api.getInstance().wxService.loadPayZCInfo(orderId, Config.APP_KEY, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检查支付状态
     */
    @Override
    public Observable<Boolean> checkStatus(long orderId) {
        String sign = getSign(orderId);
        return Api.getInstance().wxService.checkZCStatus(orderId, Config.APP_KEY, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 微信支付
     */
    @Override
    public Observable<JSONObject> wxPay(long orderId) {
        String sign = getSign(orderId);
        return Api.getInstance().wxService.wxZCPay(orderId, Config.APP_KEY, sign, "YOUR_APP_SECRET")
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
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付宝支付
     */
    @Override
    public Observable<PayInfo> alipayPay(long orderId) {
        // Same signed fields as wxPay, but the result stays a PayInfo with no JSON conversion.
        String sign = getSign(orderId);
        return Api.getInstance().wxService.alipayZCPay(orderId, Config.APP_KEY, sign,"YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付完成后的操作
     */
    @Override
    public Observable<Object> finishTask(long orderId, String payType) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        // payType is signed exactly as given, and the signed "who" value matches the literal
        // passed to finishZCTask below, both being "passenger".
        map.put("payType", payType);
        map.put("who", "passenger");
        map.put("appKey", Config.APP_KEY);
        String sign = SecurityUtils.getSign(map);

        return Api.getInstance().wxService.finishZCTask(orderId, payType, "passenger", Config.APP_KEY, sign,"YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询银联支付
     */
    @Override
    public Observable<String> unionPay(long orderId, String tradeType) {
        // tradeType goes first and orderId second here, the reverse of this method's parameter
        // order.
        return Api.getInstance().djService.unionPay(tradeType, orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 翼支付
     */
    @Override
    public Observable<String> bestPay(long orderId) {
        // The service name is fixed, so this requests bestPay data only for special-car orders.
        return Api.getInstance().djService.bestPay("zhuanche",orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
