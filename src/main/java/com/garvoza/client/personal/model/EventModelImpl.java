/*
 * Loads a page of events near the last stored location. Page, limit, coordinates and app key go
 * into a map that SecurityUtils.getSign turns into a signature. The member id and acKey are added
 * only when available, and the query runs on the IO scheduler with results on the main thread.
 */
package com.garvoza.client.personal.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.EventContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventModelImpl implements EventContract.EventModel {
    @Override
    public Observable<Page<Event>> getEvents(int page, int limit) {
        SharedPreferences preferences = App.getMyPreferences();
        // Coordinates are stored as floats and widened to double, so 31.2f is signed and sent as
        // "31.200000762939453"; with nothing stored, both are 0.0.
        double latitude = preferences.getFloat("lat", 0);
        double longitude = preferences.getFloat("lng", 0);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(page));
        hashMap.put("limit", String.valueOf(limit));
        hashMap.put("latitude", String.valueOf(latitude));
        hashMap.put("longitude", String.valueOf(longitude));
        hashMap.put("appKey", Config.APP_KEY);
        String sign = SecurityUtils.getSign(hashMap);
        String acKey = TextUtils.isEmpty(Config.AC_KEY) ? null : Config.AC_KEY;
        // A logged-out user passes a null member id rather than 0, just as an empty AC_KEY is
        // passed as null above.
        Long memberId = EMUtil.isLogin() ? preferences.getLong("memberID", 0) : null;
        return Api.getInstance().wxService.queryEvents(page, limit, longitude, latitude, Config.APP_KEY, memberId, sign, "YOUR_WX_PRIVATE_KEY", acKey)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
