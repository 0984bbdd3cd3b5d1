/*
 * Saves a named road line for the logged-in member. It reads the member id from app preferences,
 * signs the request parameters and sends the call through the shared wx service on an IO thread.
 * The result passes through the shared response transformer and is delivered on the Android main
 * thread.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.freight.api.Api;
import com.garvoza.client.freight.contract.AddLineContract;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddLineModelImpl implements AddLineContract.AddLineModel {

    @Override
    public Observable<Object> saveRoadLine(String addressName, String waypoints) {
        // A missing member id falls back to 0, which is still signed and sent as passengerId.
        long memberId = App.getMyPreferences().getLong("memberID",0L);
        Map<String,String> params = new HashMap<>();
        params.put("passengerId",String.valueOf(memberId));
        params.put("appKey",Config.APP_KEY);
        params.put("waypoints",waypoints);
        params.put("addressName",addressName);
        String sign = SecurityUtils.getSign(params);

        return Api.getInstance().wxService.saveRoadLine(memberId,Config.APP_KEY,waypoints,addressName,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
