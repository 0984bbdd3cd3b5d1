/*
 * Fetches one page of notices for a member id and returns an Observable whose request runs on the
 * IO scheduler and whose page arrives on the Android main thread.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.NoticeContract;
import com.garvoza.client.personal.entry.Notice;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeModel implements NoticeContract.MsgModel {
    @Override
    public Observable<Page<Notice>> getNotices(long memberID, int page, int limit) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The member id is signed as its decimal string, so 42 is signed as "42"; AC_KEY is sent
        // with the request but not signed.
        String token = SecurityUtils.getToken(String.valueOf(memberID), String.valueOf(page), String.valueOf(limit), Config.APP_KEY, timestamp, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.queryNotice(memberID, timestamp, page, limit, Config.APP_KEY, token, Config.AC_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
