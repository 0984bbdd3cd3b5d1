/*
 * Sends a new rent order built from a RentParameter to rentService.createRentOrder. Unlike the
 * other models in this package, it implements no contract interface and is called directly.
 */
package com.garvoza.client.rentcar.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.rentcar.api.Api;
import com.garvoza.client.rentcar.entry.RentParameter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeeDetailModel {
    public Observable<Object> createRentOrder(RentParameter parameter) {

        // Thirty-seven fields of the parameter go in by position, followed by APP_KEY, so the
        // order must match createRentOrder exactly. Where neighbouring fields share a type, such
        // as the fees or the coordinates, a swap would still compile. A null parameter throws a
        // NullPointerException at the first field read, before any request is made.
        return Api.getInstance().rentService.createRentOrder(parameter.takeCarWay,parameter.backCarWay,
                parameter.rentTime,parameter.shopId,parameter.shopName,
                parameter.category,parameter.bookTime,parameter.passengerId,
                parameter.passengerName,parameter.passengerPhone,parameter.passengerPhoneUse,
                parameter.companyId,parameter.companyName,
                parameter.gasFee,parameter.noDeductible,parameter.driverFee,
                parameter.safetySeatFee,parameter.insurance,parameter.remoteBackFee,
                parameter.gpsFee,parameter.peccancyFee,parameter.memo,
                parameter.rentFee,parameter.totalFee,parameter.startLng,
                parameter.startLat,parameter.endLng,parameter.endLat,
                parameter.startAddress,parameter.endAddress,parameter.vehicle,
                parameter.takeCarFee,parameter.backCarFee,parameter.takeCarDis,
                parameter.backCarDis,parameter.counterFee,parameter.payType, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
