package com.garvoza.client.gasstation.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.gasstation.api.Api;
import com.garvoza.client.gasstation.contract.GasReviewContract;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GasReviewModelImpl implements GasReviewContract.GasReviewModel {

    /**
     * 用户评价加油站
     *
     * @param gasStationId   加油站编号
     * @param gasName        加油站名称
     * @param orderNum       订单号
     * @param serviceNo      服务编号
     * @param passengerName  乘客姓名
     * @param passengerPhone 乘客电话
     * @param passengerPhoto 乘客头像
     * @param score          会员评分
     * @param content        评价内容
     */
    @Override
    public Observable<Object> gasReview(long gasStationId, String gasName, String orderNum, String serviceNo,
                                        String passengerName, String passengerPhone, String passengerPhoto, double score, String content) {
        // Arguments go through in declared order with the app key last. None are checked here, and
        // score is sent as a double.
        return Api.getInstance().gasService.gasReview(gasStationId, gasName,
                orderNum, serviceNo, passengerName, passengerPhone, passengerPhoto, score, content, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
