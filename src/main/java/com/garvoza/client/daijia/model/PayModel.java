/*
 * Wraps the payment requests for one order: each method sends a single Api call keyed by the order
 * id and returns an Observable that subscribes on the io scheduler, passes through
 * RxSchedulers.sTransformer and delivers on the Android main thread. The wxService calls for pay
 * info, status check, wxPay and alipayPay all carry the signature from getSign, built over orderId
 * and appKey. finishTask signs a larger map, and the unionPay and bestPay calls go through
 * djService with no signature. No state is held between calls.
 */
package com.garvoza.client.daijia.model;

import com.google.gson.JsonElement;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.daijia.contract.PayContract;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayModel implements PayContract.PModel{

    @Override
    public Observable<PayOrderInfo> loadPayInfo(long orderId) {
        String sign = getSign(orderId);
        return Api.getInstance().wxService.loadPayDJInfo(orderId,Config.APP_KEY,sign,
                "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<PayOrderInfo>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> checkStatus(long orderId) {
        String sign = getSign(orderId);
        return Api.getInstance().wxService.checkDJStatus(orderId,Config.APP_KEY,sign,
                "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Boolean>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JSONObject> wxPay(long orderId) {
        String sign = getSign(orderId);
        return Api.getInstance().wxService.wxDJPay(orderId,Config.APP_KEY,sign,
                "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<JsonElement>sTransformer())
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
    public Observable<PayInfo> alipayPay(long orderId) {
        String sign = getSign(orderId);
        return Api.getInstance().wxService.alipayDJPay(orderId,Config.APP_KEY,sign,
                "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<PayInfo>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> finishTask(long orderId, String payType) {
        String who = "passenger";
        // The signed map holds exactly the four values that finishDJTask also receives as separate
        // arguments (orderId, payType, who, appKey), so the signature covers what is sent; who is
        // always "passenger" here.
        Map<String,String> _data = new HashMap<>();
        _data.put("orderId",String.valueOf(orderId));
        _data.put("payType",payType);
        _data.put("who",who);
        _data.put("appKey",Config.APP_KEY);
        String sign = SecurityUtils.getSign(_data);
        return Api.getInstance().wxService.finishDJTask(orderId,payType,who,Config.APP_KEY,sign,
                "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> unionPay(long orderId,String service) {
        // No signature is computed for this djService call, and the caller's service string is
        // passed on as is.
        return Api.getInstance().djService.unionPay(service,orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> bestPay(long orderId) {
        // Same shape as unionPay, but with the service fixed to "daijia".
        return Api.getInstance().djService.bestPay("daijia",orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Signs only orderId and appKey, with orderId as its decimal string, e.g. 42 becomes "42".
     */
    private String getSign(long orderId) {
        Map<String,String> _data = new HashMap<>();
        _data.put("orderId",String.valueOf(orderId));
        _data.put("appKey",Config.APP_KEY);
        return SecurityUtils.getSign(_data);
    }
}
