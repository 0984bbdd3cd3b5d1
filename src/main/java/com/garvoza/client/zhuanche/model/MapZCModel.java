/*
 * Supplies the map screen with nearby special-car drivers around a coordinate, the service's
 * events and the appointment time. The driver lookup is signed with a timestamped token. Events
 * are delegated to the shared EMModel, and the appointment time is unwrapped from its response
 * envelope directly. Each result is delivered on the Android main thread.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.model.EMModel;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanche.api.Api;
import com.garvoza.client.zhuanche.contract.MapZCContract;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MapZCModel implements MapZCContract.MZCModel {

    /**
     * 查询专车司机
     */
    @Override
    public Observable<List<Driver>> queryZhuanCheDriver(double lat, double lng) {
        String appKey = Config.APP_KEY;
        // The timestamp is kept as a String so the exact same text goes into both the token and
        // the request.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = SecurityUtils.getToken(String.valueOf(lat), String.valueOf(lng), appKey, timestamp, "YOUR_SECRET_KEY");
        return Api.getInstance().djService.queryZhuanCheDriver(lat, lng, timestamp, appKey, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询活动
     */
    @Override
    public Observable<List<Event>> queryEvent() {
       return new EMModel().queryEventByService("zhuanche");
    }

    @Override
    public Observable<Long> queryAppointmentTime() {
        // This call skips the shared transformer and returns emResult.data as is, so null data
        // reaches subscribers as null, and a null emResult throws inside map and arrives as
        // onError.
        return Api.getInstance().djService.queryAppointmentTime()
                .subscribeOn(Schedulers.io())
                .map(new Func1<EmResult<Long>, Long>() {
                    @Override
                    public Long call(EmResult<Long> emResult) {
                        return emResult.data;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


}
