/*
 * Builds the two requests for a member's saved drivers: one lists them and one removes a single
 * driver. Both read the member id from app preferences and stamp the request with the current
 * time. Both derive a token from the request values plus a fixed secret. Each returns an
 * Observable that is subscribed on the io scheduler and delivers on the Android main thread.
 */
package com.garvoza.client.zhuanche.model;

import android.content.SharedPreferences;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanche.api.Api;
import com.garvoza.client.zhuanche.contract.CollectContract;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的司机
 */
public class CollectModel implements CollectContract.CCModel {


    /**
     * 查询专车收藏
     *
     */
    @Override
    public Observable<List<Driver>> queryEmploy() {
        SharedPreferences mPreference = App.getMyPreferences();
        // Missing keys fall back to 0, so a member with no stored id or position is queried as
        // memberID 0 at coordinates 0,0.
        long memberID = mPreference.getLong("memberID", 0);
        long timestamp = System.currentTimeMillis();
        double lat = mPreference.getFloat("lat", 0);
        double lng = mPreference.getFloat("lng", 0);
        // The city is fixed at 1 for every query, both in the token and in the request.
        int cityid = 1;
        // Each token input except the final literal is also sent as a request argument, so a value
        // changed in one list must change in the other.
        String token = SecurityUtils.getToken(String.valueOf(memberID), "zhuanche", String.valueOf(cityid), String.valueOf(lat),
                String.valueOf(lng), Config.APP_KEY, String.valueOf(timestamp), "YOUR_SECRET_KEY");
        return Api.getInstance().djService.queryCollect(memberID, "zhuanche", cityid,
                lat, lng, Config.APP_KEY, timestamp, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 移除收藏
     */
    @Override
    public Observable<Object> removeEmploy(long employId) {
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        long timestamp = System.currentTimeMillis();
        // Token inputs here run memberId, employId, service, timestamp, appKey, in a different
        // order from queryEmploy's, and they carry no position or city.
        String token = SecurityUtils.getToken(String.valueOf(memberId), String.valueOf(employId), "zhuanche", String.valueOf(timestamp), Config.APP_KEY, "YOUR_SECRET_KEY");
        return Api.getInstance().djService.deleteCollect(memberId, employId, "zhuanche", timestamp, Config.APP_KEY, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
