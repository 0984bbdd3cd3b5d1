/*
 * Supports the estimate screen by loading one DJ order and sending the passenger's review of it.
 * The lookup is passed to ComModel. The review request signs its six values and is sent on an IO
 * thread, with its result delivered on the main thread.
 */
package com.garvoza.client.daijia.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.daijia.api.Api;
import com.garvoza.client.daijia.contract.OrderEstimateContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderEstimateModel implements OrderEstimateContract.OEModel{

    //查询【代驾】订单
    @Override
    public Observable<DJOrder> queryDJOrder(long orderId) {
        // A fresh ComModel does the signing and threading for the lookup.
        ComModel comModel = new ComModel();
        return comModel.queryDJOrder(orderId);
    }

    //评论代驾订单
    @Override
    public Observable<Object> uploadDJReview(long orderId, double score, String content, long driverId, String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("score", String.valueOf(score));
        // content and phone go into the map directly rather than through String.valueOf, so a null
        // value stays null in the signed map instead of becoming the text "null".
        map.put("content", content);
        map.put("appKey", Config.APP_KEY);
        map.put("phone", phone);
        map.put("driverId", String.valueOf(driverId));
        // The sign covers orderId, score, content, appKey, phone and driverId, the same values
        // passed to uploadDJReview. A score of 4 is signed as "4.0".
        String sign = SecurityUtils.getSign(map);
        return Api.getInstance()
                .wxService
                .uploadDJReview(orderId, score, content, Config.APP_KEY, driverId, phone, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
