/*
 * Fetches one page of coupons for a phone number as an Observable whose request runs on the IO
 * scheduler and whose page is delivered on the Android main thread.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.CouponContract;
import com.garvoza.client.personal.entry.Coupon;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponModel implements CouponContract.CModel {
    @Override
    public Observable<Page<Coupon>> getCoupons(String phone, int page, int limit) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signing order is phone, page, limit, app key, timestamp, while queryCoupons takes
        // timestamp and app key before page and limit.
        String token = SecurityUtils.getToken(phone, String.valueOf(page), String.valueOf(limit), Config.APP_KEY, timestamp, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.queryCoupons(phone, timestamp, Config.APP_KEY, page, limit, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
