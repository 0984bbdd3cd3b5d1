/*
 * Fetches one freight order by id, and several models delegate to it. The signature covers only
 * orderId and appKey, while the app id string is passed to the service outside the signed map.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.freight.api.Api;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComModel {

    public Observable<HYOrder> queryHYOrder(long orderID){
        Map<String,String> params = new HashMap<>();
        params.put("orderId",String.valueOf(orderID));
        params.put("appKey",Config.APP_KEY);

        String sign = SecurityUtils.getSign(params);

        // Network work runs on the IO scheduler, and results arrive on the main thread.
        return Api.getInstance().wxService.findHYOne(orderID,Config.APP_KEY,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<HYOrder>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
