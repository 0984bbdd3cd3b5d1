/*
 * Wraps the payment requests for a line order on djService. It loads pay info, checks paid status,
 * builds WeChat, Alipay, UnionPay and BestPay payment data, and marks the task finished. Each
 * method runs its request on the IO scheduler, passes it through an RxSchedulers transformer and
 * delivers on the Android main thread. The methods share no state, and each needs only the order
 * id plus, where given, a pay type or service name.
 */
package com.garvoza.client.zhuanxian.model;

import com.google.gson.JsonElement;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanxian.contract.PayContract;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 支付界面 model
 */
public class PayModel implements PayContract.PModel {

    /**
     * 获取专线支付信息
     * @return
     */
    @Override
    public Observable<PayOrderInfo> loadPayInfo(long orderId) {
        // The order id is the only argument sent, and the result is typed as PayOrderInfo.
        return Api.getInstance().djService.loadPayZXInfo(orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<PayOrderInfo>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检查订单支付状态
     *
     * @return
     */
    @Override
    public Observable<Boolean> checkStatus(long orderId) {
        return Api.getInstance().djService.checkZXStatus(orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Boolean>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 微信支付生成支付信息
     *
     * @param orderId
     * @return
     */
    @Override
    public Observable<JSONObject> wxPay(long orderId) {
        // Unlike the other calls, the transformer here has no type argument, and its JsonElement
        // output is converted into an org.json JSONObject before it reaches the main thread.
        return Api.getInstance().djService.wxZXPay(orderId).subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement result) {
                        JSONObject returnJsonObject = null;
                        try {
                            // toString turns the Gson tree back into text so org.json can parse it
                            // into the type the caller expects.
                            returnJsonObject = new JSONObject(result.toString());
                        } catch (JSONException e) {
                            // On a parse failure the error is only printed and null is returned;
                            // RxJava 1 map then emits that null rather than an error, so
                            // subscribers must handle a null JSONObject.
                            e.printStackTrace();
                        }
                        return returnJsonObject;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 调用支付宝支付，生成支付信息
     *
     * @param orderId
     * @return
     */
    @Override
    public Observable<PayInfo> alipayPay(long orderId) {
        return Api.getInstance().djService.alipayZXPay(orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<PayInfo>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 完成任务
     *
     * @param orderId
     * @return
     */
    @Override
    public Observable<Object> finishTask(long orderId, String payType) {
        // The role is always sent as "passenger". payType is passed through unchanged.
        return Api.getInstance().djService.zxfinishTask(orderId, payType, "passenger")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 银联支付
     *
     * @param orderId
     * @return
     */
    @Override
    public Observable<String> unionPay(long orderId, String service) {
        // The request takes the service name before orderId, the reverse of this method's
        // parameters.
        return Api.getInstance().djService.unionPay(service, orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 翼支付
     *
     * @param orderId
     * @return
     */
    @Override
    public Observable<String> bestPay(long orderId) {
        // "zhuanxian" is fixed here as the service name, whereas unionPay takes the service name
        // from its caller.
        return Api.getInstance().djService.bestPay("zhuanxian", orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
