/*
 * Serves the freight screen two calls, and both subscribe on IO and deliver on the main thread.
 * Valid coupons for a member come from the dj service without a signature and are unwrapped with
 * sTransformer2. A price budget for an area, mileage and travel time comes from the signed wx
 * service and is unwrapped with sTransformer.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.freight.api.Api;
import com.garvoza.client.freight.contract.FreightContract;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreightModelImpl implements FreightContract.FreightModel {

    @Override
    public Observable<List<Coupon2>> getValidCoupons(long memberId) {
        return Api.getInstance().djService.queryFreightValidCoupons(memberId, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<Coupon2>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Budget> getFreightPrice(long areaId, double mileage, int travelTime) {
        Map<String,String> params = new HashMap<>();
        params.put("areaId",String.valueOf(areaId));
        params.put("mileage",String.valueOf(mileage));
        // The signed map stores travelTime under the key "time", while the service call takes
        // travelTime before mileage; argument order follows the service signature, not the map.
        params.put("time",String.valueOf(travelTime));
        params.put("appKey",Config.APP_KEY);
        String sign = SecurityUtils.getSign(params);

        return Api.getInstance().wxService.getFreightPrice(areaId,travelTime,mileage,Config.APP_KEY,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Budget>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
