/*
 * Feeds the running-order screen with three calls: the driver's current place, a fresh copy of the
 * order through ComModel, and a reminder request for the order. Each call runs on the io
 * scheduler, passes through RxSchedulers.sTransformer and is observed on the main thread.
 */
package com.garvoza.client.paotui.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.paotui.api.Api;
import com.garvoza.client.paotui.contract.PTRunningContract;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.paotui.entry.PTPlace;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PTRunningModel implements PTRunningContract.PTRModel {

    @Override
    public Observable<PTPlace> queryPTPlace(long driverId) {
        // The place lookup sends only the driver id, with no appKey and no signature.
        return Api.getInstance().djService.queryDriverPlace(driverId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PTOrder> findOne(long orderId) {
        return new ComModel().queryPTOrder(orderId);
    }

    @Override
    public Observable<Object> reminderOrder(long orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("appKey", Config.APP_KEY);
        map.put("orderId",String.valueOf(orderId));
        // The signature covers appKey and orderId, which are the same values passed to
        // reminderOrder along with the unsigned app id.
        String sign = SecurityUtils.getSign(map);
        return Api.getInstance().wxService.reminderOrder(orderId,Config.APP_KEY,sign,"YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
