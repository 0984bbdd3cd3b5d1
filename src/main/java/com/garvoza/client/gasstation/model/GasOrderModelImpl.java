/*
 * Fetches one page of gas orders for the member whose id is stored in the app preferences. The
 * request runs on the IO scheduler and its results are delivered on the main thread.
 */
package com.garvoza.client.gasstation.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.gasstation.api.Api;
import com.garvoza.client.gasstation.contract.GasOrderContract;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GasOrderModelImpl implements GasOrderContract.GasOrderModel{

    @Override
    public Observable<Page<GasOrder>> queryOrders(int pageNum, int pageSize) {
        // The member id is read on every call, so a change of stored member applies from the next
        // page. If no memberID is stored, 0 is sent.
        long memberId=App.getMyPreferences().getLong("memberID",0);
        return Api.getInstance().gasService.queryGasOrders(memberId,pageNum,pageSize,Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<GasOrder>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
