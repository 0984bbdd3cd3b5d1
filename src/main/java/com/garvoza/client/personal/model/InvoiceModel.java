/*
 * Talks to the remote invoice service. One call reads the phone's invoice limit as a Double, and
 * the other submits an invoice request for an amount. Both sign their fields with a fresh
 * timestamp, run on the IO scheduler and emit on the Android main thread.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.InvoiceContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceModel implements InvoiceContract.IModel {
    @Override
    public Observable<Double> getLimit(String phone) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Signs phone, app key and timestamp in that order, while queryApplyForLimit receives the
        // timestamp before the app key.
        String token = SecurityUtils.getToken(phone, Config.APP_KEY, timestamp, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.queryApplyForLimit(phone, timestamp, Config.APP_KEY, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> applyForInvoice(String phone, double money, String remark) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // This fixed invoice type goes into both the token and the request, so both always carry
        // the same value.
        String type = "代驾服务费";
        // Money is signed as String.valueOf(double), so 100 gives "100.0". Here the timestamp
        // comes before the app key. remark is sent but not signed.
        String token = SecurityUtils.getToken(phone, type, String.valueOf(money), timestamp, Config.APP_KEY, "YOUR_DJ_PRIVATE_KEY");
        return Api.getInstance().djService.applyForInvoice(phone, type, money, timestamp, Config.APP_KEY, token, remark)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
