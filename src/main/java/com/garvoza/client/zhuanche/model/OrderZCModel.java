/*
 * Loads one page of the logged-in member's special-car orders, filtered by the fixed status value
 * "uncancel". The page and size are passed through unchanged, and results arrive on the main
 * thread.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanche.api.Api;
import com.garvoza.client.zhuanche.contract.OrderZCContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 专车订单
 *
 */
public class OrderZCModel implements OrderZCContract.OZCModel {
    /**
     * 查询未取消的专车订单
     */
    @Override
    public Observable<Page<ZCOrder>> getZCOrders(int page, int size) {
        // With no stored member id this falls back to 0, and the query is still sent for member 0.
        long memberID = App.getMyPreferences().getLong("memberID", 0);
        return Api.getInstance().zcService.queryZCOrders(memberID,page,"uncancel",size, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
