/*
 * Builds the login flow's server requests as Observables. Most methods sign their request: they
 * turn the current time in milliseconds into a timestamp, pass it with some request fields and the
 * app key to SecurityUtils.getToken, and send the token and timestamp along. Each request built
 * here is subscribed on the io scheduler, passed through RxSchedulers.sTransformer and observed on
 * the Android main thread, so callers can update views in their callbacks. getSmsCode sends no
 * token, and reLoadSettings hands off to SplashModel.
 */
package com.garvoza.client.base.login;

import android.content.Intent;
import android.content.SharedPreferences;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.entry.CheckMemberRes;
import com.garvoza.client.base.entry.ImageCode;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.entry.PsCKResult;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.base.model.SplashModel;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.lib.utils.SysUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Login3Model {

    /**
     * The token covers the app key, the timestamp and the phone.
     */
    static Observable<CheckMemberRes> checkNewUser(String phone) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = SecurityUtils.getToken(Config.APP_KEY, timestamp, phone, "YOUR_API_SECRET");
        return Api.getInstance().djService.checkNewUser(phone, token, timestamp)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static Observable<PsCKResult> verifyPassword(String phone, String password) {
        String appKey = Config.APP_KEY;
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Each method passes its fields to getToken in its own order; here the password comes
        // first.
        String token = SecurityUtils.getToken(password, appKey, timestamp, phone, "YOUR_API_SECRET");

        return Api.getInstance().djService.checkPassword(phone, password, token, timestamp)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * smsCode and password are forwarded as given, so either may be null. Name, introducer and
     * gender come from the newUser extras and are null when not set. Saved coordinates default to
     * 0 and are widened from float to double.
     */
    static Observable<Member> login(String phone, String smsCode, String password, Intent newUser) {
        String versionName = SysUtil.getVersionName(App.getContext());
        String appKey = Config.APP_KEY;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = SecurityUtils.getToken(versionName, appKey, timestamp, phone, "YOUR_API_SECRET");
        SharedPreferences sp = App.getMyPreferences();
        double lat = sp.getFloat("lat", 0);
        double lng = sp.getFloat("lng", 0);
        return Api.getInstance().djService.login(phone, smsCode, versionName, Config.APP_KEY, timestamp, token, newUser.getStringExtra("name"),
                newUser.getStringExtra("introducer"), newUser.getStringExtra("gender"), lat, lng, password)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the coordinates straight to SplashModel.loadSettings, with the flags false and true.
     */
    static Observable<Settings> reLoadSettings(double lat, double lon) {
        return new SplashModel().loadSettings(lat, lon, false, true);
    }

    public static Observable<Object> checkSmsCode(String phone, String smsCode) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = SecurityUtils.getToken(smsCode, timestamp, phone, Config.APP_KEY, "YOUR_API_SECRET");
        return Api.getInstance().djService.checkSmsCode(phone, smsCode, token, timestamp)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ImageCode> getImageVerify(String phone) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = SecurityUtils.getToken(Config.APP_KEY, timestamp, phone, "YOUR_API_SECRET");
        return Api.getInstance().djService.getImageVerify(phone, token, timestamp)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getSmsCode(String phone, String imageVerify) {
        SharedPreferences sp = App.getMyPreferences();
        double lat = sp.getFloat("lat", 0);
        double lng = sp.getFloat("lng", 0);
        // This call sends lng before lat and uses AC_KEY instead of a timestamp and token.
        return Api.getInstance().djService.getSmsCode(phone, imageVerify, lng, lat, Config.AC_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> modifyPassword(String phone, String smsCode, String password) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The token covers phone, smsCode, timestamp, password and the app key, in that order.
        String token = SecurityUtils.getToken(phone, smsCode, timestamp, password, Config.APP_KEY, "YOUR_API_SECRET");
        return Api.getInstance().djService.modifyPassword(phone, smsCode, password, token, timestamp)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
