/*
 * Supplies line listings and events for the map screen. getLines builds a paged request and adds a
 * host derived from Config.djHost, while queryEvent hands off to EMModel with a fixed service
 * name.
 */
package com.garvoza.client.zhuanxian.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.model.EMModel;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanxian.api.Api;
import com.garvoza.client.zhuanxian.contract.MapZxContract;
import com.garvoza.client.zhuanxian.entry.CityLine;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapZXModelImpl implements MapZxContract.MZXModel {
    /**
     * 获取专线线路列表
     *
     * @return
     */
    @Override
    public Observable<Page<CityLine>> getLines(String popName, int pageNo, int pageSize) {
        String[] hostArray = Config.djHost.split("://");
        String host = null;
        // If djHost has no "://" the array has one element, so host stays null and is sent that
        // way.
        if (hostArray.length > 1) {
            host = hostArray[1];
        }
        return Api.getInstance().zxService.queryLines(pageNo, pageSize, popName, host, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page < CityLine>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询专线的活动
     * @return
     */
    @Override
    public Observable<List<Event>> queryEvent() {
        // A new EMModel is made on each call, and "zhuanxian" is passed as the service name.
        return new EMModel().queryEventByService("zhuanxian");
    }
}
