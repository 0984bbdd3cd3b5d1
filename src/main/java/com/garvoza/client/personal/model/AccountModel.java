/*
 * Fetches one page of account records for a phone number as an Observable that does its network
 * work on the IO scheduler and emits on the Android main thread.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.AccountContract;
import com.garvoza.client.personal.entry.AccountItem;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountModel implements AccountContract.AModel {
    @Override
    public Observable<Page<AccountItem>> getAccounts(String phone, int page, int limit) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The token covers phone, page, limit, app key and this same timestamp, in that order; for
        // example, page 2 and limit 10 are signed as "2" and "10".
        String token = SecurityUtils.getToken(phone, String.valueOf(page), String.valueOf(limit), Config.APP_KEY, timestamp, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.queryAccounts(phone, timestamp, Config.APP_KEY, page, limit, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
