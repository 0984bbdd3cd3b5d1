/*
 * Backs the order-estimate screen. It loads an order through ComModel and uploads a score and text
 * review for it. Both methods return observables that do their network work on the IO scheduler
 * and deliver on the Android main thread.
 */
package com.garvoza.client.zhuanxian.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanxian.api.Api;
import com.garvoza.client.zhuanxian.contract.OrderEstimateContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderEstimateModel implements OrderEstimateContract.OEModel {

    /**
     * 根据订单ID查询专线订单
     * @param orderId
     * @return
     */
    @Override
    public Observable<ZXOrder> queryZXOrder(long orderId) {
        // Delegates to a fresh ComModel, so this lookup matches the one in the review and running
        // models.
        return new ComModel().queryZXOrder(orderId);
    }

    /**
     * 上传订单专线点评
     *
     * @param orderId
     * @param score
     * @param evaluateMsg
     * @return
     */
    @Override
    public Observable<Object> uploadZXReview(long orderId, double score, String evaluateMsg) {
        // score and evaluateMsg are sent unchanged, with no range or empty check, and the app key
        // from Config is appended.
        return Api.getInstance().zxService.uploadZXReview(orderId, score, evaluateMsg, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
