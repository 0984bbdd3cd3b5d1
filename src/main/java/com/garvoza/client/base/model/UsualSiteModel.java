/*
 * Builds signed requests for a member's saved addresses: queryAddress lists them and removeAddress
 * deletes one. Both read the member id from the preferences and deliver results on the main
 * thread.
 */
package com.garvoza.client.base.model;

import android.content.SharedPreferences;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.contract.UsualSiteContract;
import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UsualSiteModel implements UsualSiteContract.USModel {

    @Override
    public Observable<List<AddressInfo>> queryAddress() {
        SharedPreferences mySp = App.getMyPreferences();
        // Defaults to 0 when no member id is stored.
        long memberId = mySp.getLong("memberID", 0);

        String appKey = Config.APP_KEY;
        String appSecret = "YOUR_APP_SECRET";
        Map<String, String> param = new HashMap<>();
        param.put("passengerId", String.valueOf(memberId));
        param.put("appKey", appKey);
        // The signature covers only passengerId and appKey; appSecret is sent alongside but is not
        // in the signed map.
        String sign = SecurityUtils.getSign(param);

        return Api.getInstance().wxService.queryAddress(memberId, appKey, appSecret, sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> removeAddress(long addressId) {
        SharedPreferences mySp = App.getMyPreferences();
        long memberId = mySp.getLong("memberID", 0);
        String appKey = Config.APP_KEY;
        String appSecret = "YOUR_APP_SECRET";
        Map<String, String> param = new HashMap<>();
        param.put("passengerId", String.valueOf(memberId));
        param.put("addressId", String.valueOf(addressId));
        param.put("appKey", appKey);
        // Here addressId joins the signed map, so passengerId, addressId and appKey must match the
        // values passed to removeAddress.
        String sign = SecurityUtils.getSign(param);

        return Api.getInstance().wxService
                .removeAddress(memberId, addressId, appKey, sign, appSecret)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
