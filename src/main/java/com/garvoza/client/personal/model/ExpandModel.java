/*
 * Requests QR information for the stored member id as an Observable. The member id, AC_KEY and
 * APP_KEY are signed as a map and sent with the request on the IO scheduler, and the result
 * arrives on the main thread.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.ExpandContract;
import com.garvoza.client.personal.entry.ExpandData;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpandModel implements ExpandContract.EModel {
    @Override
    public Observable<ExpandData> getQrInfo() {
        // Without a stored "memberID" the id is 0, and "0" is what gets signed and sent.
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("passengerId", String.valueOf(memberId));
        // AC_KEY is signed and sent as is, even when empty.
        hashMap.put("acKey", Config.AC_KEY);
        hashMap.put("appKey", String.valueOf(Config.APP_KEY));
        String sign = SecurityUtils.getSign(hashMap);
        return Api.getInstance().wxService.getQrInfo(memberId, Config.AC_KEY, Config.APP_KEY, sign, "YOUR_WX_PRIVATE_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
