/*
 * Serves the screen shown while a line order is running. It fetches a vehicle's position by
 * employee id, reloads the order through ComModel and sends a reminder for the order. Position
 * lookups use djService, while reminders use zxService with the app key.
 */
package com.garvoza.client.zhuanxian.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanxian.api.Api;
import com.garvoza.client.zhuanxian.contract.ZXRunningContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.entry.ZXPlace;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZXRunModel implements ZXRunningContract.RModel {

    /**
     * 查询车辆地理位置信息
     *
     * @param employId
     * @return
     */
    @Override
    public Observable<ZXPlace> queryPlace(long employId) {
        // Keyed by employId rather than the order id, and no app key is sent with it.
        return Api.getInstance().djService.queryPlace(employId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<ZXPlace>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据订单ID查询专线订单
     * @param orderId
     * @return
     */
    @Override
    public Observable<ZXOrder> findOne(long orderId) {
        // Same lookup as in the estimate and review models, with a new ComModel made on each call.
        return new ComModel().queryZXOrder(orderId);
    }

    /**
     * 订单催单提醒
     *
     * @param orderId
     * @return
     */
    @Override
    public Observable<Object> reminderOrder(long orderId) {
        // Only the order id and app key are sent, and nothing here limits how often a reminder can
        // be requested.
        return Api.getInstance().zxService.reminder(orderId, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
