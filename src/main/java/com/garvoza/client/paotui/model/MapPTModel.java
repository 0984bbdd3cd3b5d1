/*
 * Supplies the errand map screen with three streams: drivers near a point, the errand types for
 * the stored company, and the events for the "paotui" service. The two network queries run on the
 * io scheduler, pass through RxSchedulers.sTransformer2 and are observed on the main thread. The
 * event query is left entirely to EMModel.
 */
package com.garvoza.client.paotui.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.model.EMModel;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.paotui.api.Api;
import com.garvoza.client.paotui.contract.MapPTContract;
import com.garvoza.client.paotui.entry.PTType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapPTModel implements MapPTContract.MPTModel {
    @Override
    public Observable<List<Driver>> queryErrandDriver(double latitude, double longitude) {
        // The search scope is fixed here, so callers cannot change it.
        int scope = 5;
        return Api.getInstance().djService.queryErrandDriver(latitude, longitude, scope)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<PTType>> queryErrandType() {
        // A missing companyId falls back to 0, and that 0 is both signed and sent.
        long companyId = App.getMyPreferences().getLong("companyId", 0);
        Map<String, String> map = new HashMap<>();
        map.put("companyId", String.valueOf(companyId));
        map.put("appKey", Config.APP_KEY);
        // The signature covers only companyId and appKey; the app id goes out unsigned.
        String sign = SecurityUtils.getSign(map);
        return Api.getInstance().wxService.getErrandType(Config.APP_KEY,
                companyId,
                "YOUR_APP_ID",
                sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<Event>> queryEvent() {
        return new EMModel().queryEventByService("paotui");
    }
}
