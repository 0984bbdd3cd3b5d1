/*
 * Backs the running-order screen with three requests: a driver's position, a single order and a
 * reminder for an order. Each request signs its parameters together with appKey, runs on an IO
 * thread and emits on the main thread. The order lookup is handed to ComModel.
 */
package com.garvoza.client.daijia.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.daijia.api.Api;
import com.garvoza.client.daijia.contract.DJRunningContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.daijia.entry.DJPlace;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DJRunModel implements DJRunningContract.RModel{

    //查询司机的位置
    @Override
    public Observable<DJPlace> queryPlace(long driverId) {
        String appKey = Config.APP_KEY;
        Map<String, String> map = new HashMap<>();
        // The driver id is signed under the key employId, though the argument is named driverId;
        // the key must stay as it is.
        map.put("employId", String.valueOf(driverId));
        map.put("appKey", appKey);
        String sign = SecurityUtils.getSign(map);
        return Api.getInstance()
                .wxService
                .queryDriverPlace(driverId, appKey, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //根据订单id查询代驾订单
    @Override
    public Observable<DJOrder> findOne(long orderId) {
        // A new ComModel per call is enough, since it holds no fields.
        ComModel comModel = new ComModel();
        return comModel.queryDJOrder(orderId);
    }

    //催单
    @Override
    public Observable<Object> reminderOrder(long orderId) {
        String appKey = Config.APP_KEY;
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("appKey", appKey);
        // Only orderId and appKey are signed, matching the two values sent with the request.
        String sign = SecurityUtils.getSign(map);
        return Api.getInstance()
                .wxService
                .reminderOrder(orderId, appKey, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
