/*
 * Loads one page of the current member's errand orders. The member id comes from preferences and
 * is 0 when absent. The page, rows, that id (as passengerId) and the appKey are signed before
 * queryPTOrders runs on the io scheduler. The result arrives on the main thread as a Page of
 * PTOrder.
 */
package com.garvoza.client.paotui.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.paotui.api.Api;
import com.garvoza.client.paotui.contract.OrderPTContract;
import com.garvoza.client.paotui.entry.PTOrder;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderPTModel implements OrderPTContract.OPTModel {

    @Override
    public Observable<Page<PTOrder>> getPTOrders(int page, int rows) {
        long memberId = App.getMyPreferences().getLong("memberID", 0);

        Map<String, String> map = new HashMap<>();
        // The id is read from preferences as memberID but signed under the key passengerId.
        map.put("passengerId", String.valueOf(memberId));
        map.put("page", String.valueOf(page));
        map.put("rows", String.valueOf(rows));
        map.put("appKey", String.valueOf(Config.APP_KEY));
        String sign = SecurityUtils.getSign(map);

        return Api.getInstance().wxService.queryPTOrders(memberId,
                page,
                rows,
                Config.APP_KEY,
                "YOUR_APP_ID",
                sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
