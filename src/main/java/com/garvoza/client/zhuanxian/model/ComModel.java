/*
 * Wraps the single-order lookup that the estimate, review and running models all delegate to, so
 * they share one request shape and one thread setup.
 */
package com.garvoza.client.zhuanxian.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanxian.api.Api;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComModel {

    /**
     * 根据订单ID查询专线订单
     * @param orderId
     * @return
     */
    public Observable<ZXOrder> queryZXOrder(long orderId){
        // The request runs on the IO scheduler and passes through RxSchedulers.sTransformer, and
        // results arrive on the Android main thread; the other calls in these models use the same
        // chain.
        return Api.getInstance().zxService.findZXOne(orderId, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
