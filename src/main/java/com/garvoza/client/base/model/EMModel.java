/*
 * In both calls an id is read from the shared preferences and passed with the app key to
 * djService. The call runs on the io scheduler and its result arrives on the main thread.
 */
package com.garvoza.client.base.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Calls the service modules share: campaigns of a service and collecting a driver.
 */
public class EMModel {

    public Observable<List<Event>> queryEventByService(String service) {
        // companyId is 0 when not stored.
        long companyId = App.getMyPreferences().getLong("companyId", 0);
        // sTransformer2 is given List<Event> so the result keeps that type, while collectEmploy
        // uses sTransformer for an Object result.
        return Api.getInstance().djService.queryEventByService(service, companyId, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<Event>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Object> collectEmploy(long employId, String service) {
        // The member who collects the driver is the stored memberID, or 0 when it is absent.
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        return Api.getInstance().djService.collectEmploy(memberId, employId, service, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
