/*
 * Updates the car number of the logged-in user, whose phone is read from preferences and
 * AES-decrypted rather than passed in. Returns an Observable of the server result, delivered on
 * the Android main thread.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LicenseNumModel {

    public Observable<Object> updateCarNumber(String carNumber) {
        String phone = AesUtil.aesDecrypt(App.getMyPreferences().getString("phone", null), AesUtil.KEY);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Signs phone, car number, app key and timestamp, in the same order the request sends
        // them.
        String token = SecurityUtils.getToken(phone, carNumber, Config.APP_KEY, timestamp, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.updateCarNumber(phone,carNumber, Config.APP_KEY, timestamp, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
