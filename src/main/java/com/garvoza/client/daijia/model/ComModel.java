/*
 * Fetches one DJ order by id for the models that share it. It builds a signed request, does the
 * network work on an IO thread and delivers the result on the main thread.
 */
package com.garvoza.client.daijia.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.daijia.api.Api;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支持代驾服务的model层使用的公共东西
 */
public class ComModel{

    //根据订单id查询代驾订单
    public Observable<DJOrder> queryDJOrder(long orderId){
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("appKey", Config.APP_KEY);
        // The sign covers only orderId and appKey, so these must stay equal to the values passed
        // to findDJOne below.
        String sign = SecurityUtils.getSign(params);
        return Api.getInstance().wxService.findDJOne(orderId, Config.APP_KEY, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
