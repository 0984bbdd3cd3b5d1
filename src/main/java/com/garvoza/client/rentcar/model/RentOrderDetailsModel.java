/*
 * Serves the order detail screen with two rentService calls, one to cancel an order and one to
 * look up a shop's phone. Both add APP_KEY and deliver their results on the main thread after
 * sTransformer.
 */
package com.garvoza.client.rentcar.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.rentcar.api.Api;
import com.garvoza.client.rentcar.contract.RentOrderDetailsContract;
import com.garvoza.client.rentcar.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentOrderDetailsModel implements RentOrderDetailsContract.OrderDetailsModel {
    @Override
    public Observable<Object> cancelRentOrder(long orderId) {
        // The result is passed through untyped as Object, so callers can only treat the emission
        // as a sign of success.
        return Api.getInstance().rentService.cancelRentOrder(orderId, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentStore> queryPhone(long shopId) {
        // Looks up the shop's phone by shopId and returns it inside a RentStore.
        return Api.getInstance().rentService.queryPhone(shopId, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
