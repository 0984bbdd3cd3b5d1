/*
 * Saves a Site as the current user's usual address on the remote service. The phone comes from
 * encrypted preferences, and the site's address and coordinates are signed together with the app
 * key and timestamp. The request runs on the IO scheduler and its result is delivered on the
 * Android main thread.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.DestinationContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DestinationModel implements DestinationContract.DCModel {

    @Override
    public Observable<Object> updateUsuallyAddress(Site site) {
        String phone = AesUtil.aesDecrypt(App.getMyPreferences().getString("phone", null), AesUtil.KEY);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String address = site.address;
        double latitude = site.latitude;
        double longitude = site.longitude;
        // Coordinates are signed as String.valueOf(double), so 31.2 becomes "31.2", but they are
        // passed to the service as double values.
        String token = SecurityUtils.getToken(phone, address, String.valueOf(latitude), String.valueOf(longitude), Config.APP_KEY, timestamp, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.updateUsuallyAddress(phone, address, latitude,longitude, Config.APP_KEY, timestamp, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
