/*
 * Supplies the freight map screen with nearby drivers, truck types and events. Drivers are queried
 * by position and truck type with a signed request. Truck types are queried for the company id
 * stored in preferences, without a signature. Events come from EMModel for the "freight" service.
 * List results go through sTransformer2, and network results arrive on the main thread.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.model.EMModel;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.freight.api.Api;
import com.garvoza.client.freight.contract.MapHYContract;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.DataException;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapHYModel implements MapHYContract.MHYModel {

    @Override
    public Observable<List<Driver>> queryFreightDriver(double lat, double lng, long truckTypeId) {
        Map<String,String> params = new HashMap<>();
        params.put("lat",String.valueOf(lat));
        params.put("lng",String.valueOf(lng));
        params.put("appKey",Config.APP_KEY);
        // The signed map holds lat, lng, truckTypeId and appKey, while the service takes appKey
        // between lng and truckTypeId. Doubles are signed in their String.valueOf form, so 30.5
        // becomes "30.5".
        params.put("truckTypeId",String.valueOf(truckTypeId));
        String sign = SecurityUtils.getSign(params);

        return Api.getInstance().wxService.queryFreightDriver(lat,lng,Config.APP_KEY,truckTypeId,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<Driver>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<FreightType>> queryFreightType() {

        long companyId = App.getMyPreferences().getLong("companyId",0L);
        // A missing company id reaches the subscriber's onError.
        if (companyId == 0L){
            return Observable.error(new DataException("company id error",-998));
        }

        return Api.getInstance().wxService.queryTruckType(Config.APP_KEY,companyId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<FreightType>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<Event>> queryEvent() {
        // Delegates to the base EMModel with the service name "freight".
        return new EMModel().queryEventByService("freight");
    }
}
