/*
 * Fetches one errand order by id. It signs the orderId and appKey pair with SecurityUtils and
 * sends the same values, plus the app id, to findPTOne. The call runs on the io scheduler, passes
 * through the shared sTransformer and is observed on the main thread. OrderEstimateModel,
 * OrderReviewModel and PTRunningModel all delegate to it.
 */
package com.garvoza.client.paotui.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.paotui.api.Api;
import com.garvoza.client.paotui.entry.PTOrder;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComModel {

    public Observable<PTOrder> queryPTOrder(long orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("appKey", Config.APP_KEY);
        String sign = SecurityUtils.getSign(map);
        return Api.getInstance().wxService.findPTOne(orderId,
                Config.APP_KEY,
                sign,
                "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
