/*
 * Handles paying for a freight order. Most calls sign orderId and appKey with the private getSign,
 * call the base Api's wx service with the app id string, unwrap the response with sTransformer and
 * observe on the main thread. finishTask signs extra fields, while unionPay and bestPay use the dj
 * service without a signature. wxPay also turns the returned JSON element into an org.json object.
 */
package com.garvoza.client.freight.model;

import com.google.gson.JsonElement;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.freight.contract.PayContract;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayModel implements PayContract.PModel {

    /**
     * Shared by loadPayInfo, checkStatus, wxPay and alipayPay, each of which signs the same two
     * keys.
     */
    private String getSign(long orderId){
        Map<String,String> params = new HashMap<>();
        params.put("orderId",String.valueOf(orderId));
        params.put("appKey",Config.APP_KEY);
        return SecurityUtils.getSign(params);
    }

    @Override
    public Observable<PayOrderInfo> loadPayInfo(long orderId) {
        String sign = getSign(orderId);

        return Api.getInstance().wxService.loadPayHYInfo(orderId,Config.APP_KEY,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<PayOrderInfo>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> checkStatus(long orderId) {
        String sign = getSign(orderId);

        // Emits the Boolean the service returns for this order.
        return Api.getInstance().wxService.checkHYStatus(orderId,Config.APP_KEY,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Boolean>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JSONObject> wxPay(long orderId) {

        String sign = getSign(orderId);

        return Api.getInstance().wxService.wxHYPay(orderId,Config.APP_KEY,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<JsonElement>sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        try {
                            // A parse failure is printed and the mapper returns null, so
                            // subscribers receive null instead of an error.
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
        String sign = getSign(orderId);
        return Api.getInstance().wxService.alipayHYPay(orderId,Config.APP_KEY,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<PayInfo>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> finishTask(long orderId,String payType) {
        Map<String,String> params = new HashMap<>();
        params.put("orderId",String.valueOf(orderId));
        params.put("payType",payType);
        // The "who" field is fixed to "passenger" in both the signed map and the service call, so
        // the two must change together.
        params.put("who","passenger");
        params.put("appKey",Config.APP_KEY);
        String sign = SecurityUtils.getSign(params);

        // payType is signed exactly as given, and the same string is passed to the service.
        return Api.getInstance().wxService.finishHYTask(orderId,payType,"passenger",Config.APP_KEY,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> unionPay(long orderId, String service) {
        // Sends the caller's service name and the order id without a signature; bestPay does the
        // same with "freight" fixed as the service name.
        return Api.getInstance().djService.unionPay(service,orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> bestPay(long orderId) {
        return Api.getInstance().djService.bestPay("freight",orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
