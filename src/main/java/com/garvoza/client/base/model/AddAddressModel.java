/*
 * Saves one site as an address of the logged-in member. It signs a map of the passenger id, the
 * site name and the app key, then sends the whole site through wxService.addAddress. The call runs
 * on the io scheduler and its result arrives on the Android main thread.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.contract.AddAddressContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddAddressModel implements AddAddressContract.AAModel {

    @Override
    public Observable<Object> addOneAddress(Site site) {
        // memberID is 0 when not stored, and that 0 is sent and signed as it is.
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        String appKey = Config.APP_KEY;
        Map<String, String> param = new HashMap<>();
        param.put("passengerId", String.valueOf(memberId));
        param.put("address", site.name);
        param.put("appKey", appKey);
        // Only the three values in param go into the signature; the address text and the
        // coordinates are sent without it.
        String sign = SecurityUtils.getSign(param);

        return Api.getInstance().wxService
                .addAddress(memberId, site.name, site.address, site.latitude, site.longitude, appKey, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
