/*
 * Submits text content as a suggestion for the logged-in user, whose phone is decrypted from
 * preferences. Returns an Observable of the result on the Android main thread.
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

public class SuggestionModel {
    public Observable<Object> commitSuggestion(String content) {
        String phone = AesUtil.aesDecrypt(App.getMyPreferences().getString("phone", null), AesUtil.KEY);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Here the timestamp is signed before the app key, matching the argument order of
        // commitSuggestion.
        String token = SecurityUtils.getToken(phone, content, timestamp, Config.APP_KEY, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.commitSuggestion(phone, content, timestamp, Config.APP_KEY, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
