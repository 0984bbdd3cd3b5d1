/*
 * Supplies the gas station list with two queries: a filtered, paged station search near a
 * position, and the list of brand names used for filtering. Both subscribe on the IO scheduler and
 * deliver on the main thread.
 */
package com.garvoza.client.gasstation.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.gasstation.api.Api;
import com.garvoza.client.gasstation.contract.GasContract;
import com.garvoza.client.gasstation.entry.GasStation;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GasModelImpl implements GasContract.GasModel {

    /**
     * gasNo, brand and ifSupportOil filter the search, lat and lng give the position, and pageNum
     * and pageSize pick the page. All of them are passed through unchanged.
     */
    @Override
    public Observable<Page<GasStation>> queryGasStation(String gasNo, String brand, boolean ifSupportOil, double lat, double lng, int pageNum, int pageSize) {
        // lng goes ahead of lat in the service call, the reverse of this method's parameter order.
        // Keep that when editing either signature.
        return Api.getInstance().gasService.queryGasStation(gasNo, brand, ifSupportOil, lng, lat, pageNum, pageSize, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<GasStation>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<String>> queryBrand() {
        // The brand query goes through sTransformer2, while the station search uses sTransformer;
        // keep that pairing when changing either call.
        return Api.getInstance().gasService.queryBrand(Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<String>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
