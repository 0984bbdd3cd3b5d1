/*
 * Loads the filter options for the car search screen: the full property list, and the screen
 * values for a single property id. Unlike the other models, both calls use sTransformer2 and emit
 * a List rather than a single entity or a Page.
 */
package com.garvoza.client.rentcar.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.rentcar.api.Api;
import com.garvoza.client.rentcar.contract.ScreenContract;
import com.garvoza.client.rentcar.entry.RentProperty;
import com.garvoza.client.rentcar.entry.RentScreen;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenModelImp implements ScreenContract.ScreenModel {
    @Override
    public Observable<List<RentProperty>> queryAllProperty() {
        // Only APP_KEY is sent, so every call returns the whole property list.
        return Api.getInstance().rentService.queryAllProperty(Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentProperty>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<RentScreen>> queryRentScreen(long propertyId) {
        // APP_KEY comes first and propertyId second, the reverse of most calls. The order must match
        // queryRentScreen.
        return Api.getInstance().rentService.queryRentScreen(Config.APP_KEY, propertyId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<RentScreen>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
