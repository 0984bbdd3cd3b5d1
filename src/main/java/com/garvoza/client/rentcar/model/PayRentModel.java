/*
 * Gathers the payment calls for a rent order: WeChat and Alipay requests, a prepayment, and a
 * reload of the order. The payment requests go to djService with only the id and total fee, and
 * only queryRentOrderById uses rentService and APP_KEY. Each chain subscribes on io and observes
 * on the main thread.
 */
package com.garvoza.client.rentcar.model;

import com.google.gson.JsonElement;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.rentcar.api.Api;
import com.garvoza.client.rentcar.contract.RentPayContract;
import com.garvoza.client.rentcar.entry.RentOrder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description 所有的有关支付的生意逻辑都在这里
 */
public class PayRentModel implements RentPayContract.PayModel {

    @Override
    public Observable<JSONObject> wxPay(long id, double totalFee) {
        return Api.getInstance().djService.wxPay(id, totalFee)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<JsonElement>sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        JSONObject object = null;
                        try {
                            // The Gson element is written out as text and parsed again into an
                            // org.json JSONObject.
                            object = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            // If parsing fails, the stack trace is printed and null is emitted
                            // rather than an error, so subscribers must check for null.
                            e.printStackTrace();
                        }
                        return object;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PayInfo> alipay(long id, double totalFee) {
        return Api.getInstance().djService.alipayPay(id, totalFee)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<PayInfo>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> payment(long id, double totalFee) {
        // Calls djService.prePay and passes its result through without inspecting it.
        return Api.getInstance().djService.prePay(id, totalFee)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentOrder> queryRentOrderById(long rentOrderId){
        // APP_KEY comes first and the order id second, the reverse of the djService calls above.
        return Api.getInstance().rentService.queryRentOrderById(Config.APP_KEY,rentOrderId)
        .subscribeOn(Schedulers.io())
        .compose(RxSchedulers.<RentOrder>sTransformer())
        .observeOn(AndroidSchedulers.mainThread());
    }

}
