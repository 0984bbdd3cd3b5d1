/*
 * Binds a phone number to a push client id on the server through djService. The call runs on the
 * io scheduler and its result arrives on the Android main thread.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapModel implements MapContract.MModel {

    @Override
    public Observable<Object> bindDevice(String phone, String clientId) {
        return Api.getInstance().djService.bindDevice(phone, clientId, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
