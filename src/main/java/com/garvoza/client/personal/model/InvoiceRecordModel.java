/*
 * Fetches one page of the phone's invoice records as an Observable, signing phone, page, limit,
 * app key and timestamp. The request runs on the IO scheduler and the page is delivered on the
 * Android main thread.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.InvoiceRecordContract;
import com.garvoza.client.personal.entry.InvoiceItem;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceRecordModel implements InvoiceRecordContract.IRModel {
    @Override
    public Observable<Page<InvoiceItem>> getInvoiceRecord(String phone, int page, int limit) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = SecurityUtils.getToken(phone, String.valueOf(page), String.valueOf(limit), Config.APP_KEY, timestamp, "YOUR_DJ_PRIVATE_KEY");
        // queryInvoiceRecord takes page and limit before the app key, which differs from the order
        // used for the token.
        return Api.getInstance().djService.queryInvoiceRecord(phone, timestamp, page, limit, Config.APP_KEY, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
