/*
 * Fetches one special-car order by id for the other models that need order details, subscribing on
 * io and delivering on the main thread.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanche.api.Api;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 专车公共Model
 */
public class ComModel {
    /**
     * 查询订单详情
     */
    public Observable<ZCOrder> queryZCOrder(long orderId) {
        String requestApi = Config.zcHost + "/api/orders/v4up/findByOrderIdV4up?";
        return Api.getInstance().zcService.findZCOne(orderId, Config.APP_KEY, requestApi.split("://")[1])
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
