/*
 * Fetches one gas station's details by id from the gas service and sends the app key with the
 * request. The request is subscribed on the IO scheduler, goes through the shared RxSchedulers
 * transformer, and delivers its result on the Android main thread, where subscribers can update
 * views.
 */
package com.garvoza.client.gasstation.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.gasstation.api.Api;
import com.garvoza.client.gasstation.contract.GasDetailContract;
import com.garvoza.client.gasstation.entry.GasStation;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GasDetailModelImpl implements GasDetailContract.GasDetailModel {

    @Override
    public Observable<GasStation> queryByGasStationId(long gasStationId) {
        return Api.getInstance().gasService.queryByGasStationId(gasStationId, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<GasStation>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
