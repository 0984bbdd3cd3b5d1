/*
 * Loads the app settings for a location in two chained network steps. First a company id is
 * resolved, either fetched from the server or read from the preferences. Then the settings for
 * that company are requested, checked and written into the preferences, and delivered on the main
 * thread. The companyId field is shared across the chain: the company step sets it, the settings
 * request reads it, and savePhone reloads it from the preferences. Null responses become
 * DataException errors on the returned Observable.
 */
package com.garvoza.client.base.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.contract.SplashContract;
import com.garvoza.client.base.entry.Company;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.base.entry.Tel;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.DataException;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.lib.mapapi.map.EMapView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SplashModel implements SplashContract.SModel {
    /**
     * Written by whichever branch of loadSettings runs and again by savePhone, so it holds the id
     * stored last.
     */
    private long companyId;

    @Override
    public Observable<Settings> loadSettings(final double latitude, final double longitude, final boolean cityChanged, boolean isLoginSuccess) {
        final SharedPreferences mySp = App.getMyPreferences();
        Observable<Long> companyObservable;

        // A network company lookup runs when logged out, when the city changed, or right after a
        // successful login. Otherwise the cached companyId is reused, which is 0 if none was
        // stored.
        boolean mIsLogin = mySp.getBoolean("login", false);
        // Stays null unless this call follows a successful login, so only then is the member's
        // company id sent to the lookup; a missing stored value gives 0.
        Long memberCompanyId = null;
        if (isLoginSuccess) {
            memberCompanyId = mySp.getLong("memberCompanyId", 0);
        }

        if (!mIsLogin || cityChanged || isLoginSuccess) {
            companyObservable = Api.getInstance().djService
                    .getCompany(Config.AC_KEY, latitude, longitude, memberCompanyId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .compose(RxSchedulers.sTransformer())
                    .map(new Func1<Company, Long>() {
                        @Override
                        public Long call(Company company) {
                            // A null company turns into an error on the chain, so no settings
                            // request is made and no company keys are written.
                            if (company == null) {
                                throw new DataException("company is null", -999);
                            }
                            SharedPreferences.Editor editor = App.getPreferencesEditor();
                            editor.putLong("companyId", company.companyId);
                            editor.putString("companyName", company.companyName);
                            editor.apply();
                            // Must be set before the value is emitted, because the settings
                            // request below reads this field rather than its own argument.
                            companyId = company.companyId;
                            return companyId;
                        }
                    });
        } else {
            companyId = mySp.getLong("companyId", 0);
            companyObservable = Observable.just(companyId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        }

        return companyObservable
                .flatMap(new Func1<Long, Observable<Settings>>() {
                    @Override
                    public Observable<Settings> call(Long centerCompanyId) {
                        // For example, a lookup returning company 12 stores 12 and then requests
                        // the settings for company 12 at the same coordinates.
                        return Api.getInstance().djService
                                .getAppSettings(Config.AC_KEY, latitude, longitude, companyId)
                                .compose(RxSchedulers.sTransformer());
                    }
                })
                .map(new Func1<Settings, Settings>() {
                    @Override
                    public Settings call(Settings settings) {
                        // Saving runs before the switch to the main thread, so preferences are
                        // written on the IO thread and an exception thrown here reaches the
                        // subscriber as an error.
                        saveSettings(settings);
                        return settings;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null settings object or a null serviceType throws before any key is written; about, share
     * and onlinePay are optional, and their keys keep their old values when absent.
     */
    private void saveSettings(Settings settings) {
        if (settings == null) {
            throw new DataException("Setting is null", -999);
        }

        if (settings.serviceType == null) {
            throw new DataException("serviceType is null", -999);
        }

        // Phones are handled first and committed by savePhone itself, independent of the apply at
        // the end of this method.
        savePhone(settings.tels);

        SharedPreferences.Editor editor = App.getPreferencesEditor();

        //服务类型设置
        editor.putBoolean("service_paotui", settings.serviceType.paotui);
        editor.putBoolean("service_zhuanche", settings.serviceType.zhuanche);
        editor.putBoolean("service_huoyun", settings.serviceType.freight);
        editor.putBoolean("service_daijia", settings.serviceType.daijia);
        editor.putBoolean("service_zhuanxian", settings.serviceType.zhuanxian);
        editor.putBoolean("service_zuche", settings.serviceType.zuche);
        editor.putBoolean("service_gas_station", settings.serviceType.gasstation);
        editor.putString("customContent", settings.customContent);
        editor.putString("service_custom_title", settings.customTitle);

        //关于设置
        if (settings.about != null) {
            editor.putString("aboutImage", settings.about.image);
            editor.putString("aboutWeb", settings.about.web);
            editor.putString("aboutTel", settings.about.tel);
        }

        //分享设置
        if (settings.share != null) {
            editor.putString("shareContent", settings.share.content);
            editor.putString("shareImage", settings.share.image);
            editor.putString("shareTitle", settings.share.title);
            editor.putString("shareURL", settings.share.shareURL);
        }

        //在线支付
        if (settings.onlinePay != null) {
            editor.putBoolean("wxPay", settings.onlinePay.weixinPay);
            editor.putBoolean("aliPay", settings.onlinePay.aliPay);
            editor.putBoolean("unionPay", settings.onlinePay.unionPay);
            editor.putBoolean("bestpay", settings.onlinePay.bestPay);
        }

        editor.putLong("bookTimeZhuanxian", settings.bookTimeZhuanxian);
        editor.putBoolean("prePay", settings.prePay);
        editor.putBoolean("errandPrePay", settings.errandPrePay);
        editor.putBoolean("doubleFactor", settings.doubleFactor);

        editor.apply();
    }

    /**
     * Stores one entry's emergency and hotline numbers. When logged out, or when the list is null
     * or empty, nothing changes and the old numbers stay.
     */
    private void savePhone(List<Tel> tels) {
        final SharedPreferences mySp = App.getMyPreferences();
        boolean mIsLogin = mySp.getBoolean("login", false);

        if (!mIsLogin || tels == null || tels.isEmpty()) {
            return;
        }

        String cityName = mySp.getString("city", "");
        // After a network lookup this holds the id just stored by loadSettings.
        companyId = mySp.getLong("companyId", 0);
        SharedPreferences.Editor editor = App.getPreferencesEditor();

        // Old numbers are cleared first; every path below then writes a new pair, because the list
        // is known to be non-empty here.
        editor.remove("emergency phone");
        editor.remove("hot line phone");
        editor.apply();

        // With an empty AC_KEY the choice falls back in three steps: an entry matching the current
        // city and company, else the first entry with isMain "1", else the first entry. For
        // example, with city X and company 5, [A(city Y, main), B(city X, company 5)] picks B,
        // while [A(city Y, main), B(city Z)] picks A.
        if (TextUtils.isEmpty(Config.AC_KEY)) {
            for (Tel tel : tels) {
                if (isOneCity(tel.city, cityName) && companyId == tel.companyId) {
                    editor.putString("emergency phone", tel.emergencyPhone);
                    editor.putString("hot line phone", tel.tel);
                    editor.apply();
                    return;
                }
            }

            for (Tel tel : tels) {
                if ("1".equals(tel.isMain)) {
                    editor.putString("emergency phone", tel.emergencyPhone);
                    editor.putString("hot line phone", tel.tel);
                    editor.apply();
                    return;
                }
            }

            Tel tel = tels.get(0);
            editor.putString("emergency phone", tel.emergencyPhone);
            editor.putString("hot line phone", tel.tel);
            editor.apply();
        } else {
            // With AC_KEY set, the first entry is used without any matching.
            Tel tel = tels.get(0);
            editor.putString("emergency phone", tel.emergencyPhone);
            editor.putString("hot line phone", tel.tel);
            editor.apply();
        }
    }

    private boolean isOneCity(String city, String cityName) {
        // MAP_TYPE is the Baidu map view, so the first test is always false and the result depends
        // only on the city names. TextUtils.equals counts two nulls as equal.
        return TextUtils.equals(EMapView.MAP_TYPE, EMapView.GOOGLE_MAPVIEW) || TextUtils.equals(city, cityName);
    }
}
