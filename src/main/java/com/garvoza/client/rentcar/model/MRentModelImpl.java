/*
 * Supplies the map screen with nearby rent shops and the rent settings, both taken from
 * rentService with APP_KEY. Each call runs on the io scheduler and hands its result to the main
 * thread after sTransformer.
 */
package com.garvoza.client.rentcar.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.rentcar.api.Api;
import com.garvoza.client.rentcar.contract.MapRentContract;
import com.garvoza.client.rentcar.entry.RentConfig;
import com.garvoza.client.rentcar.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MRentModelImpl implements MapRentContract.MRentModel {

    @Override
    public Observable<RentStore> queryRentShop(double latitude, double longitude, String city) {

        // Latitude goes before longitude here, whereas StoreModel.queryStore sends longitude
        // first.
        return Api.getInstance().rentService.queryNearShop(latitude, longitude, city, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentStore>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentConfig> getRentSetting() {
        return Api.getInstance().rentService.getRentConfig(Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentConfig>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
