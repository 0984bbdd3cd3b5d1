/*
 * Binds a coupon code to a phone number on the remote service and returns an Observable whose
 * request runs on the IO scheduler and whose result arrives on the Android main thread.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.BindCouponContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindCouponModel implements BindCouponContract.BModel {
    @Override
    public Observable<Object> bindCoupon(String phone, String code, String key) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Signs phone, code, key, app key and timestamp in that order, and the same timestamp
        // string is sent with the request.
        String token = SecurityUtils.getToken(phone, code, key, Config.APP_KEY, timestamp, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.bindCoupon(phone, code, key, timestamp, Config.APP_KEY, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
