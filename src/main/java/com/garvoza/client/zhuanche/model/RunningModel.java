/*
 * Serves the in-trip screen with the driver's live position, the order's details, a reminder to
 * hurry the order and a trip-sharing link. Position and reminder requests are signed over their id
 * and appKey and go through wxService. Details are delegated to ComModel, and the share link comes
 * from djService without signing. All results are delivered on the Android main thread.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanche.api.Api;
import com.garvoza.client.zhuanche.contract.RunningContract;
import com.garvoza.client.zhuanche.entry.LineResult;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.entry.ZCPlace;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RunningModel implements RunningContract.RModel {

    /**
     * 查询司机实时位置
     */
    @Override
    public Observable<ZCPlace> queryPlace(long driverId) {
        Map<String, String> map = new HashMap<>();
        // The driver id is signed under the key "employId" and is the same id sent as driverId
        // below.
        map.put("employId", String.valueOf(driverId));
        map.put("appKey", Config.APP_KEY);
        String sign = SecurityUtils.getSign(map);

        return Api.getInstance().wxService.queryDriverPlace(driverId, Config.APP_KEY, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询订单详情
     */
    @Override
    public Observable<ZCOrder> findOne(long orderId) {
        return new ComModel().queryZCOrder(orderId);
    }

    /**
     * 催单
     */
    @Override
    public Observable<Object> reminderOrder(long orderId) {
        // The reminder signs only orderId and appKey, the same pair that queryPlace signs with the
        // driver id in place of the order id.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("appKey", Config.APP_KEY);
        String sign = SecurityUtils.getSign(map);

        return Api.getInstance().wxService.reminderOrder(orderId, Config.APP_KEY,sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 行程分享
     */
    @Override
    public Observable<String> getLineShareUrl(long orderId) {
       // The share link skips the shared transformer and maps the raw LineResult itself.
       return Api.getInstance().djService.getLineShareUrl(orderId)
               .subscribeOn(Schedulers.io())
               .map(new Func1<LineResult, String>() {
                   @Override
                   public String call(LineResult result) {
                       // A null result becomes an empty string, while a non-null result whose data
                       // is null still emits null.
                       return result==null ? "" : result.data;
                   }
               })
               .observeOn(AndroidSchedulers.mainThread());
    }
}
