/*
 * Backs the running-order screen. It looks up a driver's place by employ id, loads the order
 * through ComModel and sends a reminder for an order. The place and reminder calls each build a
 * signed parameter map, call the wx service with the app id string and deliver on the main thread.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.freight.api.Api;
import com.garvoza.client.freight.contract.HYRunningContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.entry.HYPlace;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HYRunModel implements HYRunningContract.RModel {

    @Override
    public Observable<HYPlace> queryPlace(long employId) {
        // Ids of zero or below skip the network. The observable emits a single null place and
        // never calls onCompleted, so subscribers only see onNext.
        if (employId <= 0){
            return Observable.create(new Observable.OnSubscribe<HYPlace>() {
                @Override
                public void call(Subscriber<? super HYPlace> subscriber) {
                    subscriber.onNext(null);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        Map<String,String> params = new HashMap<>();
        params.put("employId",String.valueOf(employId));
        params.put("appKey", Config.APP_KEY);
        String sign = SecurityUtils.getSign(params);

        return Api.getInstance().wxService.querHYPlace(employId,Config.APP_KEY,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<HYPlace>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HYOrder> findOne(long orderID) {
        // A new ComModel is created for each call; it holds no fields.
        return new ComModel().queryHYOrder(orderID);
    }

    @Override
    public Observable<Object> reminderOrder(long orderId) {
        Map<String,String> params = new HashMap<>();
        params.put("appKey",Config.APP_KEY);
        // A HashMap keeps no insertion order, so putting appKey first here changes nothing about
        // the map's contents.
        params.put("orderId",String.valueOf(orderId));
        String sign = SecurityUtils.getSign(params);

        return Api.getInstance().wxService.reminder(orderId,Config.APP_KEY,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
