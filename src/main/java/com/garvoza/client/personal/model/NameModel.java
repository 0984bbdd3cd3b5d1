/*
 * Updates name and gender for the logged-in user, taking the phone from encrypted preferences. The
 * call runs on the IO scheduler and its result arrives on the Android main thread.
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

public class NameModel {
    public Observable<Object> updateNameGender(String name, String gender) {
        // A missing "phone" preference reaches aesDecrypt as null.
        String phone = AesUtil.aesDecrypt(App.getMyPreferences().getString("phone", null), AesUtil.KEY);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The token order (phone, name, gender, app key, timestamp) matches the argument order of
        // updateNameGender.
        String token = SecurityUtils.getToken(phone, name, gender, Config.APP_KEY, timestamp, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.updateNameGender(phone, name, gender, Config.APP_KEY, timestamp, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
