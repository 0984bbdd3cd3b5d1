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

public class InviteFriendModel {
    /**
     * Reports a successful share on platformName, e.g. "Wechat" or "QQ". telephone is always the
     * logged-in user's.
     */
    public Observable<Object> shareSucceed(String platformName) {
        String telephone = AesUtil.aesDecrypt(App.getMyPreferences().getString("phone", null), AesUtil.KEY);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The platform is fixed to "android" and is signed together with the phone, the platform
        // name and the timestamp.
        String thePlatform = "android";
        String token = SecurityUtils.getToken(telephone, platformName, thePlatform, Config.APP_KEY, timestamp, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.shareSuccess(telephone, platformName, thePlatform, Config.APP_KEY, timestamp, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
