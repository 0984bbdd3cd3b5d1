/*
 * Fetches one page of reviews for a gas station. pageNum and pageSize are passed unchanged,
 * together with the app key. The request subscribes on the IO scheduler, goes through
 * RxSchedulers.sTransformer, and delivers each result on the Android main thread.
 */
package com.garvoza.client.gasstation.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.gasstation.api.Api;
import com.garvoza.client.gasstation.contract.GasEvaluateContract;
import com.garvoza.client.gasstation.entry.GasEvaluate;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GasEvaluateModelImpl implements GasEvaluateContract.GasEvaluateModel {

    @Override
    public Observable<Page<GasEvaluate>> queryEvaluate(long gasStationId, int pageNum, int pageSize) {
        return Api.getInstance().gasService.queryEvaluate(gasStationId, pageNum, pageSize, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<GasEvaluate>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
