/*
 * Maps a numeric order type to a service name and sends the cancel request for the order with its
 * reason and the app key. The call runs on the io scheduler and its result arrives on the main
 * thread.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.contract.CancelOrderContract;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelOrderModel implements CancelOrderContract.COCModel {
    // order_type 1-5, as the running screens pass it, names the service whose order is cancelled.
    private static final String[] SERVICES = {"daijia", "zhuanche", "errand", "freight", "zhuanxian"};

    @Override
    public Observable<Object> cancelOrder(int type, long orderId, String reason) {
        // Any type outside 1 to SERVICES.length gives null, not an observable, so callers must
        // check before subscribing. For example, type 3 reads SERVICES[2], which is errand.
        if (type < 1 || type > SERVICES.length) return null;
        return Api.getInstance().wxService.cancelOrder(SERVICES[type - 1], orderId, reason, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
