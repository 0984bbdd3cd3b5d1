/*
 * Fetches one page of the member's freight orders. The member id comes from preferences, and
 * passengerId, page, rows and appKey are signed. The wx service returns a Page of orders, which
 * sTransformer unwraps and delivers on the main thread.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.freight.api.Api;
import com.garvoza.client.freight.contract.OrderHYContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderHYModel implements OrderHYContract.OHYModel {

    @Override
    public Observable<Page<HYOrder>> getHYOrders(int page, int rows) {
        long memberId = App.getMyPreferences().getLong("memberID",0L);
        Map<String,String> params = new HashMap<>();
        params.put("passengerId",String.valueOf(memberId));
        params.put("page",String.valueOf(page));
        params.put("rows",String.valueOf(rows));
        params.put("appKey",Config.APP_KEY);
        String sign = SecurityUtils.getSign(params);

        // Here the app id string comes before the signature, unlike the other calls in this
        // package; the arguments follow this service method's signature.
        return Api.getInstance().wxService.queryHYOrders(memberId,page,rows,Config.APP_KEY, "YOUR_APP_ID",sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<HYOrder>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
