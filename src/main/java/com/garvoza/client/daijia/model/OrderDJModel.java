/*
 * Loads one page of the signed-in passenger's DJ orders for the order list. It signs passengerId,
 * page, rows and appKey and delivers the page on the main thread.
 */
package com.garvoza.client.daijia.model;

import android.content.SharedPreferences;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.daijia.api.Api;
import com.garvoza.client.daijia.contract.OrderDJContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDJModel implements OrderDJContract.ODJModel {
    @Override
    public Observable<Page<DJOrder>> getDJOrders(int page, int rows) {
        SharedPreferences prefs = App.getMyPreferences();
        // With no stored member id, the request goes out for passenger 0.
        long memberID = prefs.getLong("memberID", 0);
        Map<String ,String > params = new HashMap<>();
        params.put("passengerId",String.valueOf(memberID));
        params.put("page",String.valueOf(page));
        params.put("rows",String.valueOf(rows));
        params.put("appKey", Config.APP_KEY);
        String sign = SecurityUtils.getSign(params);
        // Here the secret comes before the sign in the argument list, the reverse of the other
        // calls in this module.
        return Api.getInstance().wxService.queryDJOrders(memberID, page, rows,Config.APP_KEY, "YOUR_APP_SECRET", sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
