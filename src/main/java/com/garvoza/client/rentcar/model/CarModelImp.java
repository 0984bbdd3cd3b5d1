/*
 * Wraps the car-list and real-name lookups of rentService for the car screens, adding
 * Config.APP_KEY to each call. Both requests subscribe on the io scheduler, pass through
 * sTransformer, and deliver results on the Android main thread.
 */
package com.garvoza.client.rentcar.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.rentcar.api.Api;
import com.garvoza.client.rentcar.contract.CarContract;
import com.garvoza.client.rentcar.entry.RealNameResult;
import com.garvoza.client.rentcar.entry.RentCar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车辆相关model
 */

public class CarModelImp implements CarContract.CarModel {

    @Override
    public Observable<Page<RentCar>> queryRentCar(Long type, Long brand, Long displacement, Long transmission, Long price, Long seat, int pageNumber, int pageSize,Long shopId,Double longitude,Double latitude) {
        // The filter values are passed by position, so their order must match
        // rentService.queryRentCar, and APP_KEY always goes last. observeOn comes after compose,
        // so whatever sTransformer emits reaches the subscriber on the main thread.
        return Api.getInstance().rentService.queryRentCar(type, brand, displacement,transmission,price,seat,pageNumber,pageSize,shopId,longitude,latitude, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<RentCar>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RealNameResult> queryRealName(String phone) {
        // The phone is sent as given, with APP_KEY appended after it.
        return Api.getInstance().rentService.queryRealName(phone,Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RealNameResult>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
