/*
 * Requests payment data for a phone and an amount through three channels: WeChat Pay data as a
 * JSONObject, and Alipay or UnionPay data as strings. None of the calls computes a token or
 * timestamp. Each passes the phone, the fixed platform "android" and the amount, runs on the IO
 * scheduler and emits on the Android main thread.
 */
package com.garvoza.client.personal.model;

import com.google.gson.JsonElement;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.RechargeContract;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RechargeModel implements RechargeContract.RModel {

    @Override
    public Observable<JSONObject> wxPay(String phone, double money) {
        String thePlatform = "android";
        return Api.getInstance().djService.getWxPay(phone, thePlatform, money)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<JsonElement>sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        try {
                            // The Gson JsonElement is serialised to text and reparsed into an
                            // org.json JSONObject, which is the type callers receive.
                            return new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            // On a parse failure the stack trace is printed and null is emitted
                            // downstream instead of an error.
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> alipay(String phone, double money) {
        String thePlatform = "android";
        return Api.getInstance().djService.getAlipayUrl(phone, thePlatform, money)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> unionPay(String phone, double money) {
        String thePlatform = "android";
        // getUnionpayUrl takes the money before the platform, unlike the other two payment calls.
        return Api.getInstance().djService.getUnionpayUrl(phone, money, thePlatform)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
