/*
 * Loads the current member's line orders page by page. It reads the member id from app preferences
 * each time it is called and sends it with the paging values and the app key.
 */
package com.garvoza.client.zhuanxian.model;

import android.content.SharedPreferences;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanxian.api.Api;
import com.garvoza.client.zhuanxian.contract.OrderZXContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderZXModel implements OrderZXContract.OZXModel {

    /**
     * 分页型查询专线订单
     * @param pageNo
     * @param pageSize
     * @return
     */
    @Override
    public Observable<Page<ZXOrder>> getZXOrders(int pageNo, int pageSize) {
        SharedPreferences sharedPreferences = App.getMyPreferences();
        // A missing "memberID" preference yields 0, which is still sent as the member id; nothing
        // here stops the request in that case.
        long memberId = sharedPreferences.getLong("memberID", 0);
        // pageNo and pageSize are forwarded unchanged, with no local bounds check.
        return Api.getInstance().zxService.queryZXOrders(memberId, pageNo, pageSize, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Page<ZXOrder>>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
